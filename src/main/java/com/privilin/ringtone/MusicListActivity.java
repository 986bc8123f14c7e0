/*
 * Shows one chart's songs as a paged list. The ChartInfo extra supplies the header and the chart
 * code, and getRankingData fetches page pageNum of per_num songs on a worker thread. Each
 * successful page is copied into MusicInfo objects and handed to UIHandler, which appends them to
 * the adapter's list on the UI thread. LoadMoreOnscrollListener asks for the next page when
 * scrolling stops with the last row visible and fewer rows are loaded than resCounter, the total
 * from the server. loadState blocks further scroll requests until the pending page succeeds.
 */
package com.privilin.ringtone;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.privilin.app.utils.CNTrace;
import com.privilin.app.utils.SystemUtils;
import com.privilin.ringtone.adapter.MusicInfoListAdapter;
import com.privilin.ringtone.entity.ChartInfo;
import com.privilin.ringtone.entity.MusicInfo;
import com.privilin.ringtone.entity.MusicListInfo;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;

public class MusicListActivity extends Activity implements OnClickListener {
	MusicInfoListAdapter adapter;
	/**
	 * Set when a next-page request starts and cleared only on a successful response, so while a
	 * page keeps failing and retrying, scroll-triggered loads are ignored.
	 */
	boolean loadState;
	ListView lv;
	/**
	 * Total song count from the last successful response; it stays 0 until the first one, which
	 * blocks both the next-page load and the last-page toast.
	 */
	private int resCounter;
	private int visibleItemCount; // 当前窗口可见项总数
	ChartInfo chartInfo = null;
	MusicListInfo infos = null;
	ArrayList<MusicInfo> mInfos = null;
	/**
	 * Created on the UI thread, so the worker's messages and delayed retries run there.
	 */
	private UIHandler mUIHandler = new UIHandler();
	public int start_position = 0;
	public int per_num = 20;
	public int total_num = 0;
	public int datasize;
	private int visibleLastIndex = 0; // 最后的可视项索引
	/**
	 * Page asked for by the next fetch, starting at 1; the scroll listener increments it before a
	 * load-more, and retries reuse it unchanged.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不让横屏方向显示
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ringtone_ranking_list);
		// The ChartInfo extra must be present, because the header and every fetch read it.
		chartInfo = (ChartInfo) getIntent().getSerializableExtra("ChartInfo");
		adapter = new MusicInfoListAdapter(this);
		lv = (ListView) findViewById(R.id.ranking_list);
		lv.setOnScrollListener(new LoadMoreOnscrollListener());
		lv.setAdapter(adapter);
		TextView toneTitle = (TextView) findViewById(R.id.tone_title);
		TextView toneDesc = (TextView) findViewById(R.id.tone_desc);
		ImageView toneImg = (ImageView) findViewById(R.id.tone_img);
		toneTitle.setText(chartInfo.getChartName());
		toneDesc.setText(chartInfo.getDescId());
		toneImg.setImageResource(chartInfo.getImgId());
		ImageView imgBack = (ImageView) findViewById(R.id.ringtone_img_back);
		TextView tvBack = (TextView) findViewById(R.id.ringtone_tv_back);
		imgBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		getRankingData();
	}

	/**
	 * Fetches page pageNum on a worker thread; the UI thread appends its songs to the adapter.
	 */
	private void getRankingData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MusicListRsp m = MusicQueryInterface.getMusicsByChartId(MusicListActivity.this, chartInfo.getChartCode(), pageNum, per_num);
				CNTrace.d("MusicQueryInterface.getMusicsByChartId");
				// infos and mInfos are replaced on every fetch, so the list handed to UIHandler
				// belongs to this fetch alone.
				infos = new MusicListInfo();
				mInfos = new ArrayList<MusicInfo>();
				// Only resCode "000000" counts as success. A null response or any other code
				// asks for the same page again 3 seconds later, while the screen is open.
				if (null != m && m.getResCode().equals("000000")) {
					for (int i = 0; i < m.getMusics().size(); i++) {
						MusicInfo musicInfo = new MusicInfo();
						musicInfo.setAlbumPicDir(m.getMusics().get(i).getAlbumPicDir());
						musicInfo.setCount(m.getMusics().get(i).getCount());
						musicInfo.setCrbtListenDir(m.getMusics().get(i).getCrbtListenDir());
						musicInfo.setCrbtValidity(m.getMusics().get(i).getCrbtValidity());
						musicInfo.setHasDolby(m.getMusics().get(i).getHasDolby());
						musicInfo.setLrcDir(m.getMusics().get(i).getLrcDir());
						musicInfo.setMusicId(m.getMusics().get(i).getMusicId());
						musicInfo.setPrice(m.getMusics().get(i).getPrice());
						musicInfo.setRingListenDir(m.getMusics().get(i).getRingListenDir());
						musicInfo.setRingValidity(m.getMusics().get(i).getRingValidity());
						musicInfo.setSingerId(m.getMusics().get(i).getSingerId());
						musicInfo.setSingerName(m.getMusics().get(i).getSingerName());
						musicInfo.setSingerPicDir(m.getMusics().get(i).getSingerPicDir());
						musicInfo.setSongListenDir(m.getMusics().get(i).getSongListenDir());
						musicInfo.setSongName(m.getMusics().get(i).getSongName());
						musicInfo.setSongValidity(m.getMusics().get(i).getSongValidity());
						mInfos.add(musicInfo);
					}
					infos.setMusicList(mInfos);
					infos.setResCode(m.getResCode());
					infos.setResCounter(m.getResCounter());
					infos.setResMsg(m.getResMsg());
					loadState = false;
					// Parses the server's count text, so for example "57" gives 57.
					resCounter = Integer.valueOf(infos.getResCounter());
					// The rows are added on the UI thread by message 0, which then calls
					// notifyDataSetChanged.
					mUIHandler.obtainMessage(0, infos.getMusicList()).sendToTarget();
				} else {
					// 请求失败时3秒后重新请求
					mUIHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// isFinishing ends the retry chain once the activity is closing; until
							// then a failing page is requested again every 3 seconds, with no
							// limit on attempts.
							if (!isFinishing())
								getRankingData();
						}
					}, 3000);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {

		this.finish();
	}

	class LoadMoreOnscrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			MusicListActivity.this.visibleItemCount = visibleItemCount;
			// For example, first visible row 5 with 8 rows visible gives last visible index 12.
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			// Acts only when scrolling stops with the last loaded row on screen: with 20 rows
			// loaded, visibleLastIndex must be 19.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
				if (loadState)
					return;
				// isFastDoubleClick throttles repeated triggers, and loading continues only while
				// rows remain: 20 loaded rows (last index 19) against a total of 57 fetch page 2.
				if (!SystemUtils.isFastDoubleClick() && itemsLastIndex < resCounter - 1) {
					pageNum++;
					loadState = true;
					Toast.makeText(getApplicationContext(), "加载下一页", Toast.LENGTH_SHORT).show();
					
					getRankingData();
				}
				// Fires when the last visible row is the server's final one, for example index 56
				// of 57.
				if (resCounter > 0 && visibleLastIndex == resCounter - 1) {
					Toast.makeText(getApplicationContext(), "最后一页", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Runs only on the UI thread and appends rather than replaces, so pages build up
				// in the order their responses arrive.
				adapter.categoryInfos.addAll((ArrayList<MusicInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
