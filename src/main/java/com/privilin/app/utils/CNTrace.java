package com.privilin.app.utils;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class CNTrace {

	private static final String TAG = "CNTrace";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
