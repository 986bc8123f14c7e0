package com.privilin.download;

/**
 * One file to download: its URL, an id, a title and the episode name that names the file.
 */
public class DownloadRequest {

	final String url;
	String mUniquely_id;
	String title;
	String downloadEpisode;

	public DownloadRequest(String url) {
		this.url = url;
	}

	public void setmUniquely_id(String mUniquely_id) { this.mUniquely_id = mUniquely_id; }
	public void setTitle(String title) { this.title = title; }
	public void setDownloadEpisode(String downloadEpisode) { this.downloadEpisode = downloadEpisode; }
}
