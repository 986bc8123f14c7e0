package com.privilin.download;

import android.content.Context;

import com.privilin.app.dataloader.net.HttpRequestionFactory;
import com.privilin.app.utils.CNTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Downloads requests on worker threads into the app's files folder, one file per episode name.
 * The file appears under its name only once it is complete.
 */
public class DownloadManager {

	private final Context mContext;

	public DownloadManager(Context context) {
		mContext = context;
	}

	public void enqueue(final DownloadRequest request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(mContext.getFilesDir(), request.downloadEpisode);
				File part = new File(file.getPath() + ".part");
				try {
					byte[] data = HttpRequestionFactory.readAll(new URL(request.url).openStream());
					FileOutputStream out = new FileOutputStream(part);
					out.write(data);
					out.close();
					part.renameTo(file);
					CNTrace.d("downloaded " + request.title + " to " + file);
				} catch (IOException e) {
					part.delete();
					CNTrace.d("download failed: " + request.url + " " + e);
				}
			}
		}).start();
	}
}
