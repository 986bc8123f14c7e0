/*
 * Loads a list of rings from an HTTP POST and shows them with ShockDownloadListAdapter. onCreate
 * wires the back controls and calls loadRingList, which sends the value of
 * SystemUtils.getMd5UniqueID under "sn" and parses the response body as a JSON array, copying
 * ringid, name and artist when each is present. The finally block always sends the list built so
 * far, which can be partial or empty after a parse error, to mHandler. Message 0 then builds a new
 * adapter and sets it on the list view on the main thread.
 */
package com.privilin.ringtone;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.app.dataloader.net.HttpRequestionFactory;
import com.privilin.app.dataloader.net.RequestListener;
import com.privilin.app.utils.CNTrace;
import com.privilin.app.utils.SystemUtils;
import com.privilin.ringtone.entity.ShockRingInfo;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShockActivity extends Activity implements View.OnClickListener{

	ShockDownloadListAdapter mAdapter;
	ListView mListView;
	
	/**
	 * Created with the activity on the main thread, so setListView runs on the UI thread whichever
	 * thread delivers the HTTP result.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setListView((ArrayList<ShockRingInfo>) msg.obj);
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_shock);

		ImageView imgBack = (ImageView) findViewById(R.id.ringtone_img_back);
		TextView tvBack = (TextView)findViewById(R.id.ringtone_tv_back);
		
		imgBack.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		loadRingList();
	}

	private void loadRingList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The only request parameter is the value returned by SystemUtils.getMd5UniqueID.
		map.put("sn", SystemUtils.getMd5UniqueID(this));
		HttpRequestionFactory.getString("http://api.example/recommend/ydlist", new RequestListener() {

			@Override
			public void onResult(Object body, int status) {
				CNTrace.d("body : " + body);
				
				ArrayList<ShockRingInfo> shockRingInfoList = new ArrayList<ShockRingInfo>();
				try {
					// A JSON error stops parsing at that point; objects already parsed stay in the
					// list.
					JSONArray jsonArray = new JSONArray(body.toString());
					
					for (int i = 0; i < jsonArray.length(); i++) {
						
						ShockRingInfo info = new ShockRingInfo();
						JSONObject obj = jsonArray.getJSONObject(i);
						
						// A missing key leaves that field unset, but the row is still added.
						if (obj.has("ringid")) {
							
							info.setRingid(obj.getString("ringid"));
						}
								
						if (obj.has("name")) {
							info.setName(obj.getString("name"));
						}
						if (obj.has("artist")) {
							info.setArtist(obj.getString("artist"));
						}
						shockRingInfoList.add(info);
					}
					
					//{"ringid":"...","name":"...","artist":"...","avatar":""}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					
					// Sending from finally means a list, empty if nothing parsed, is shown even
					// when parsing fails.
					Message msg = mHandler.obtainMessage();
					msg.what = 0;
					msg.obj = shockRingInfoList;
					msg.sendToTarget();
				}
			}
		}, "POST", map, this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	private void setListView(ArrayList<ShockRingInfo> infoList)
	{
		CNTrace.d("infoList : " + infoList);
		
		// Each result builds a new adapter rather than updating an existing one.
		mAdapter = new ShockDownloadListAdapter(this, infoList);
		mListView = (ListView) findViewById(R.id.ranking_list);
		mListView.setAdapter(mAdapter);
	}
}
