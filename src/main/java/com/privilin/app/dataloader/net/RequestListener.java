package com.privilin.app.dataloader.net;

/**
 * Gets the body of an HTTP answer and its status.
 */
public interface RequestListener {

	void onResult(Object body, int status);
}
