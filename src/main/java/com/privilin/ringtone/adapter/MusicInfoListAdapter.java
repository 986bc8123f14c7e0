package com.privilin.ringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.ringtone.entity.MusicInfo;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;

/**
 * Song rows: the song's name and its singer.
 */
public class MusicInfoListAdapter extends BaseAdapter {

	private Context mContext;
	public ArrayList<MusicInfo> categoryInfos = new ArrayList<MusicInfo>();

	public MusicInfoListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return categoryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.music_item, parent, false);
		}
		MusicInfo info = categoryInfos.get(position);
		((TextView) convertView.findViewById(R.id.song_name)).setText(info.getSongName());
		((TextView) convertView.findViewById(R.id.singer_name)).setText(info.getSingerName());
		return convertView;
	}
}
