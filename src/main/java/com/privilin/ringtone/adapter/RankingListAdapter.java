package com.privilin.ringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.ringtone.entity.ChartInfo;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;

/**
 * Chart rows: image and name. Each row view is tagged with its ChartInfo, which also gets the
 * description and image that MusicListActivity's header shows.
 */
public class RankingListAdapter extends BaseAdapter {

	private Context mContext;
	public ArrayList<ChartInfo> categoryInfos = new ArrayList<ChartInfo>();

	public RankingListAdapter(Context context) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ranking_item, parent, false);
		}
		ChartInfo chartInfo = categoryInfos.get(position);
		chartInfo.setDescId(R.string.chart_desc);
		chartInfo.setImgId(R.drawable.chart_img);
		((ImageView) convertView.findViewById(R.id.chart_img)).setImageResource(chartInfo.getImgId());
		((TextView) convertView.findViewById(R.id.chart_name)).setText(chartInfo.getChartName());
		convertView.setTag(chartInfo);
		return convertView;
	}
}
