/*
 * Shows a list of music charts and opens MusicListActivity for the chart the user taps.
 * onActivityCreated builds the adapter and list, then getRankingData queries
 * MusicQueryInterface.getChartInfo on a worker thread, copies each chart's code and name into a
 * ChartInfo, stores the list in the static infos field and sends message 0 to UIHandler, which
 * gives the list to the adapter on the main thread. Because infos is static, a later instance
 * skips the query and only redelivers the stored list. A failed query is retried every 3 seconds
 * while the fragment stays added.
 */
package com.privilin.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.privilin.app.utils.CNTrace;
import com.privilin.ringtone.adapter.RankingListAdapter;
import com.privilin.ringtone.entity.ChartInfo;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;

public class RankingFragment extends Fragment{

	/**
	 * Static, so it is shared by every instance; this class sets it only after a successful query
	 * and never clears it.
	 */
	static ArrayList<ChartInfo> infos = null;
	RankingListAdapter adapter;

	/**
	 * The handler binds to the looper of the thread that constructs the fragment, and
	 * handleMessage and the delayed retries run there.
	 */
	private UIHandler mUIHandler = new UIHandler();


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view to the container.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.ringtone_ranking, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter must exist before getRankingData runs, because UIHandler writes the list
		// into it.
		adapter = new RankingListAdapter(getActivity());
		ListView lv = (ListView)getView().findViewById(R.id.ranking_list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View v, int position,  
                    long id) {                              
            	// The chart is read from the tapped row's tag, not looked up by position, so each
            	// row view must carry its ChartInfo as its tag.
            	ChartInfo chartInfo = (ChartInfo) v.getTag();
            	CNTrace.d("chartInfo : " + chartInfo);
            	
            	Intent intent = new Intent();
            	intent.putExtra("ChartInfo", chartInfo);
            	intent.setClass(getActivity(), MusicListActivity.class);
            	startActivity(intent);
            }  
        });
		lv.setAdapter(adapter);
		getRankingData();
	}
	
	private void getRankingData() {
		
			// The query is a blocking network call, so it runs off the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {

					if (infos == null) {
						ChartListRsp c = MusicQueryInterface.getChartInfo(getActivity(), 1, 10);
						CNTrace.d("MusicQueryInterface.getChartInfo");
						// Only the chart code and name are copied from the response.
						ArrayList<ChartInfo> charts = new ArrayList<ChartInfo>();
						// Only the result code "000000" counts as success, and only then is the list
						// kept; a failed query is asked again 3 seconds later.
						if (c != null && c.getResCode().equals("000000")) {
							
							for (int i = 0; i < c.getChartInfos().size(); i++) {

								ChartInfo chartInfo = new ChartInfo();
								
								chartInfo.setChartCode(c.getChartInfos().get(i).getChartCode());
								chartInfo.setChartName(c.getChartInfos().get(i).getChartName());
								
								charts.add(chartInfo);
							}
							// The field is set only once the list is complete, so the handler
							// never sees a partly filled list.
							infos = charts;
							// Message 0 makes UIHandler hand the list to the adapter and call
							// notifyDataSetChanged on the main thread, because the adapter must not
							// be changed from this worker thread.
							mUIHandler.obtainMessage(0).sendToTarget();	
						}else {
							// The retry is posted to the handler's looper and then starts a fresh
							// worker thread through getRankingData.
							mUIHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Retries stop once the fragment is no longer added to an
									// activity.
									if (isAdded())
										getRankingData();
								}
							}, 3000);
						}
					}else {
						
						// Cached path: no query is made, and the stored list is pushed to the
						// adapter again.
						mUIHandler.obtainMessage(0).sendToTarget();
					}
					
				}
			}).start();
	}

	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The adapter gets the same list object as the static cache.
				adapter.categoryInfos = infos;
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}
}
