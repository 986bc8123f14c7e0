package com.privilin.fm;

import android.app.Application;
import android.content.Context;

import com.privilin.download.DownloadManager;

/**
 * The app's Application: holds the app context and the one DownloadManager of the app.
 */
public class CnrfmApplication extends Application {

	private static CnrfmApplication sInstance;
	private DownloadManager mDownloadManager;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mDownloadManager = new DownloadManager(this);
	}

	public static Context getContext() {
		return sInstance;
	}

	public DownloadManager getDownloadManager() {
		return mDownloadManager;
	}
}
