package com.privilin.ringtone.adapter;

import android.content.Context;

/**
 * Search result rows: the same song rows as a chart's list.
 */
public class SearchResultAdapter extends MusicInfoListAdapter {

	public SearchResultAdapter(Context context) {
		super(context);
	}
}
