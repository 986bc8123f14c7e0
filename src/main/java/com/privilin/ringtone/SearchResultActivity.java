/*
 * Searches songs by keyword and shows them in a list that loads further pages as the user scrolls
 * to the end. getSearchData shows a progress dialog, then a worker thread fetches page pageNum of
 * per_num songs from MusicQueryInterface.getMusicsByKey, copies each song into a MusicInfo,
 * records the total result count in resCounter and sends the page to UIHandler. UIHandler replaces
 * the rows when firstLoad is set or appends them otherwise, clears loadState and hides the dialog.
 * LoadMoreOnscrollListener tracks the last visible row and, once scrolling stops on the last row
 * with results left, advances pageNum and requests the next page. The search button restarts at
 * page 1 with the new key.
 */
package com.privilin.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.privilin.app.utils.CNTrace;
import com.privilin.app.utils.SystemUtils;
import com.privilin.ringtone.adapter.SearchResultAdapter;
import com.privilin.ringtone.entity.MusicInfo;
import com.privilin.ringtone.entity.MusicListInfo;
import com.lliveamusic.amusic.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchResultActivity extends Activity implements View.OnClickListener{

	SearchResultAdapter adapter;
	String chartCode = null;

    private UIHandler mUIHandler = new UIHandler();
    
    private ProgressDialog mProgress = null;
    
    public int start_position = 0;// 第一个索引位置  
    public int per_num = 20;// 每页多少条  表示每页显示多少项内容
    public int total_num = 0;// 歌曲总条数
    
    /**
     * Total number of results the server reports for the current key; it decides whether another
     * page exists.
     */
    private int resCounter;
    private int visibleItemCount; // 当前窗口可见项总数
    private int visibleLastIndex = 0; // 最后的可视项索引
    
    /**
     * 1-based page number, read by the worker thread when it runs.
     */
    private int pageNum = 1;
    
	EditText searchText;
	
	String key;
	
	/**
	 * When true, the next page delivered replaces the rows instead of being appended.
	 */
	boolean firstLoad;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, otherwise Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.ringtone_search);
		// The key comes from the intent extra "key", and the first search starts right away with
		// it.
		key = getIntent().getStringExtra("key");
		adapter = new SearchResultAdapter(this);
		ListView lv = (ListView) findViewById(R.id.search_list);
		lv.setOnScrollListener(new LoadMoreOnscrollListener());
		lv.setAdapter(adapter);
		firstLoad = true;
		getSearchData(key);
		
    	ImageView imgBack = (ImageView) findViewById(R.id.img_back);
    	TextView tvBack = (TextView)findViewById(R.id.tv_back);
    	
    	// Both back controls share onClick, which finishes the activity.
    	imgBack.setOnClickListener(this);
    	tvBack.setOnClickListener(this);
    	
    	searchText = (EditText) findViewById(R.id.search_text);
    	
    	findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String searchkey = searchText.getText().toString();
	    		// An empty field only shows a toast, and the current results stay on screen.
	    		if (searchkey != null && !searchkey.equals("")) {
	    			key = searchkey;
					// Resetting the page and firstLoad makes the new results replace the old rows
					// rather than append to them.
					pageNum = 1;
					firstLoad = true;
					getSearchData(key);
				}else {
					Toast.makeText(getApplicationContext(), "请输入搜素内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void getSearchData(final String key) {

		// Called on each request, but the dialog is created only when none is showing, so dialogs
		// do not stack.
		showProgressBar("数据加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {

				MusicListRsp m;
				try {
					// The key is URL-encoded as UTF-8. pageNum is read when the thread runs, not when
					// it was started.
					m = MusicQueryInterface.getMusicsByKey(SearchResultActivity.this, URLEncoder.encode(key, "utf-8"), "2", pageNum, per_num);
				
				CNTrace.d("MusicQueryInterface.getMusicsByKey");
				
				
				// MusicListInfo only gathers the page, count and result fields; just the song list
				// is sent on.
				MusicListInfo infos = new MusicListInfo();
				ArrayList<MusicInfo> mInfos = new ArrayList<MusicInfo>();
				if (m != null && m.getResCode().equals("000000")) {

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
					
					// The count arrives as a string and is parsed here, e.g. "45" with 20 per page
					// gives three pages.
					resCounter = Integer.valueOf(infos.getResCounter());

					// Adding the rows, the list refresh, the loadState reset and hiding the progress
					// dialog all happen in UIHandler on the main thread.
					mUIHandler.obtainMessage(0, infos.getMusicList()).sendToTarget();
				}else {
					// 请求失败时，页面未关闭则3秒后重新请求
					mUIHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isFinishing())
								getSearchData(key);
						}
					}, 3000);
				}

				
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java platform must support, so this branch is not
					// expected to run.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/*** 
     * 显示进度条
     */
    void showProgressBar(final String msg) {
        
		CNTrace.d("showProgressBar invoked!");
        // Posting to the handler lets this be called from any thread while the dialog is built on
        // the handler's looper.
        mUIHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                if(mProgress == null) {
                    
                	mProgress = new ProgressDialog(SearchResultActivity.this);
                	mProgress.setMessage(msg);
                	mProgress.setIndeterminate(false);
                	// The user can dismiss the dialog with the back key.
                	mProgress.setCancelable(true);
                	mProgress.show();
                    
                }
                
            }
        });
        
    }
    
    /***
     * 隐藏进度条
     */
	void hideProgressBar() {
        
        Log.d("FM", "hideProgressBar invoked!");
        mUIHandler.post(new Runnable() {
            
            @Override
            public void run() {
                
                if(mProgress != null){
                    mProgress.dismiss();
                    // Clearing the field lets the next showProgressBar create a fresh dialog.
                    mProgress = null;
                }
                
            }
        });
        
    }

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A new search or a restart clears the previous rows before the first page is
				// added.
				if (firstLoad) {
					adapter.categoryInfos.clear();
				}
				// msg.obj is the ArrayList of MusicInfo that the worker thread built for this
				// page.
				adapter.categoryInfos.addAll((ArrayList<MusicInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				// 本页加载完成，允许继续加载下一页
				loadState = false;
				break;

			default:
				break;
			}
			// The dialog is hidden after every message, whatever its what value.
			hideProgressBar();
		}
	}
	@Override
	public void onClick(View v) {
		// Only the two back controls are registered with this listener.
		finish();
	}
	
	/**
	 * listview的滚动加载监听器
	 * 
	 */
	class LoadMoreOnscrollListener implements AbsListView.OnScrollListener {
		/**
		 * 滚动状态改变时调用
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			
			// Is -1 when the list is empty, so the check below cannot match while nothing is
			// loaded.
			int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			
			// Only acts when the last loaded row is visible and no page request is still pending.
			if (visibleLastIndex == itemsLastIndex  && !loadState) {
					
						// With resCounter 45 and 20 per page: after page 1, itemsLastIndex is 19
						// and 19 < 44, so page 2 loads; after page 3 the list holds 45 rows, 44 <
						// 44 fails and no further request is made.
						if(!SystemUtils.isFastDoubleClick() && itemsLastIndex < resCounter - 1)
						{
							//处理上拉刷新执行的方法
							pageNum ++;
							// Blocks more page requests until UIHandler receives this page and
							// clears the flag.
							loadState = true;
							Toast.makeText(getApplicationContext(), "加载下一页", Toast.LENGTH_SHORT).show();
							// Makes UIHandler append this page instead of replacing the list.
							firstLoad = false;
							getSearchData(key);
							
						}
						
						// In the example above, reaching visible index 44 on a 45-result search
						// shows the last-page toast.
						if (resCounter > 0 && visibleLastIndex == resCounter - 1) {
							
							Toast.makeText(getApplicationContext(), "最后一页", Toast.LENGTH_SHORT).show();
						}
			}

		}
		

		/**
		 * 滚动时一直调用
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			SearchResultActivity.this.visibleItemCount = visibleItemCount;
			// For example, first visible row 15 with 5 rows on screen gives a last visible index
			// of 19.
			visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

		}

	}

    /**
     * True while a page request is in flight.
     */
    boolean loadState;

}
