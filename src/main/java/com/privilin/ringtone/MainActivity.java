/*
 * Hosts a portrait, title-less screen with two pages, ranking and mine, whose tabs, pager and
 * search box are built only after the music SDK reports it is ready. onCreate stores an app id in
 * Configuration.APPID and then calls checkSDK. checkSDK either posts message 1 at once or runs
 * initCmmEnv on a worker thread and posts the resulting map as message 0. UIHandler receives both
 * on the UI thread and calls initViewPager when the check or the init code is "0", while init
 * codes "11" or "12" open PhoneNoLoginAuthActivity instead. After setup, tab taps and swipes keep
 * currIndex, the red label and the visible underline in step.
 */
package com.privilin.ringtone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.init.InitCmmInterface;
import com.privilin.app.utils.CNTrace;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends FragmentActivity implements OnClickListener {

	private ViewPager mViewPager;
	/**
	 * Starts at 0 to match the first page; onPageSelected reads it as the animation start before
	 * overwriting it.
	 */
	private int currIndex;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private int offset;// 动画图片偏移量
	EditText searchText;
	ImageView curr_ranking;
	ImageView curr_mine;
	/**
	 * Parallel lists indexed by page: entry i of each is the label and the underline of page i, so
	 * both must hold the tabs in the same order as the fragments.
	 */
	private ArrayList<TextView> tvArrayList;
	private ArrayList<ImageView> guiderLine;
	/**
	 * Created along with the activity on the UI thread, so its messages run there even when the
	 * checkSDK worker thread sends them.
	 */
	private UIHandler mUIHandler = new UIHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不让横屏方向显示
		// Window features must be requested before setContentView below, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ringtone_activity_main);
		// Runs first, so Configuration.APPID is already set when checkSDK calls into the SDK.
		getAppId();
		checkSDK();
	}
	
	/**
	 * Skips environment setup when initCheck returns "0"; otherwise initCmmEnv runs off the UI
	 * thread and its map, which may be null, reaches UIHandler as message 0.
	 */
	private void checkSDK(){
		// 初始化mm
		String state = InitCmmInterface.initCheck(this);
		CNTrace.d("state : "+state);
		if(state.equalsIgnoreCase("0")){
			mUIHandler.sendEmptyMessage(1);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = InitCmmInterface.initCmmEnv(MainActivity.this);
					Message m = mUIHandler.obtainMessage();
					m.what = 0;
					m.obj = map;
					mUIHandler.sendMessage(m);
				}
			}).start();
		}
	}

	/**
	 * The pager holds RankingFragment at 0 and MineFragment at 1, and the tab click handlers and
	 * both parallel lists depend on that order.
	 */
	private void initViewPager() {
		TextView ranking = (TextView) this.findViewById(R.id.ranking);
		RelativeLayout rl_ranking = (RelativeLayout) this.findViewById(R.id.rl_ranking);
		rl_ranking.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		TextView mine = (TextView) this.findViewById(R.id.mine);
		RelativeLayout rl_mine = (RelativeLayout) this.findViewById(R.id.rl_mine);
		rl_mine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		curr_ranking = (ImageView) this.findViewById(R.id.curr_ranking);
		curr_mine = (ImageView) this.findViewById(R.id.curr_mine);
		searchText = (EditText) findViewById(R.id.search_text);
		ImageView imgBack = (ImageView) findViewById(R.id.ringtone_img_back);
		TextView tvBack = (TextView) findViewById(R.id.ringtone_tv_back);
		imgBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		// Page 0 starts selected, so its label is red before any page-change callback fires.
		ranking.setTextColor(Color.RED);
		tvArrayList = new ArrayList<TextView>();
		guiderLine = new ArrayList<ImageView>();
		tvArrayList.add(ranking);
		tvArrayList.add(mine);
		guiderLine.add(curr_ranking);
		guiderLine.add(curr_mine);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.getParent().requestDisallowInterceptTouchEvent(false);

		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new RankingFragment());
		fragmentList.add(new MineFragment());
		mViewPager.setCurrentItem(0);
		mViewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList));

		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		this.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String searchkey = searchText.getText().toString();
				// An empty query shows a toast and stops; whitespace-only text passes and is sent
				// as typed.
				if (searchkey == null || searchkey.equals("")) {
					Toast.makeText(getApplicationContext(), "请输入搜素内容", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				// The query travels under the extra name "key".
				intent.putExtra("key", searchkey);
				intent.setClass(getApplicationContext(), SearchResultActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Computed once, when the listener is constructed, from offset and bmpW as they are at
		 * that moment; for example, offset 10 and bmpW 40 give 60 pixels per page.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Slides from the old page's position to the new one's: with one = 60, going from page
			// 0 to 1 runs from x 0 to 60, and going back runs from 60 to 0.
			Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);// 显然这个比较简洁，只有一行代码。
			currIndex = index;
			// 将此属性设置为true可以使得图片停在动画结束时的位置
			animation.setFillAfter(true);
			// 设置动画时间
			animation.setDuration(200);
			// Only the selected tab gets a red label and a visible underline. The others get black
			// and a hidden underline.
			for (int i = 0; i < tvArrayList.size(); i++) {
				if (i == index) {
					tvArrayList.get(i).setTextColor(Color.RED);
					guiderLine.get(i).setVisibility(View.VISIBLE);
				} else {
					tvArrayList.get(i).setTextColor(Color.BLACK);
					guiderLine.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	/**
	 * Keeps the part after the first colon of the meta-data string, so "abc:123" gives "123" and
	 * "abc:1:2" gives "1"; with no colon, Configuration.APPID is left unchanged.
	 */
	private void getAppId() {
		ApplicationInfo appInfo;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String[] appid = appInfo.metaData.getString("miguopen_appid").split(":");
			if(appid.length>1)Configuration.APPID = appid[1];
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Result of initCmmEnv: a null map only shows a toast, code "0" builds the tabs, "11"
			// or "12" start the login screen, and any other code only shows the map.
			case 0:
				CNTrace.d(msg.obj+"----------");
				if(msg.obj == null){
					Toast.makeText(MainActivity.this, "结果 = null", Toast.LENGTH_SHORT).show();
				} else {
					@SuppressWarnings("unchecked")
					Map<String, String> result = (Map<String, String>) msg.obj;
					CNTrace.d("result : "+result);
					Toast.makeText(MainActivity.this, result.toString(), Toast.LENGTH_SHORT).show();
					if(result.get("code").equals("0")){
						initViewPager(); // 初始化成功
					}
					
	                if(result.get("code").equals("11") || result.get("code").equals("12")){
	                	
	                	startActivity(new Intent(MainActivity.this,PhoneNoLoginAuthActivity.class));
	                }
				}
				break;
			// Sent when initCheck already returned "0", so no environment setup ran.
			case 1:
				CNTrace.d("检查初始化成功!");
				initViewPager(); 
				break;
			}
		}
	}

	/**
	 * Shared by the back image and the back text, and both close the activity.
	 */
	@Override
	public void onClick(View v) {
		this.finish();

	}
}
