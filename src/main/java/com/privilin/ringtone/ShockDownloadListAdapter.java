/*
 * Adapter that shows each ring's artist and name with a CircularProgressButton that starts a
 * download. Clicking the button reads the ring's name and id from the button's tag, asks
 * CPManagerInterface.queryCPVibrateRingDownloadUrl for a download URL, shows the result message as
 * a toast and, when a URL comes back, enqueues a DownloadRequest on the application's
 * DownloadManager and shows a second toast. Toasts go through mHandler, which runs on the main
 * looper, so the result callback can be delivered on any thread.
 */
package com.privilin.ringtone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.privilin.app.utils.CNTrace;
import com.privilin.download.DownloadManager;
import com.privilin.download.DownloadRequest;
import com.privilin.fm.CnrfmApplication;
import com.privilin.ringtone.entity.ShockRingInfo;
import com.dd.CircularProgressButton;
import com.lliveamusic.amusic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShockDownloadListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list is kept by reference, not copied; changes to it must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShockRingInfo> mList;
	
	
	public ShockDownloadListAdapter(Context context, ArrayList<ShockRingInfo> list) {
		super();
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused; every text, tag and listener below is set again so a recycled
		// row shows the current ring.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shock_music_info_adapter, null);
		}
		
		TextView singerName = (TextView) convertView.findViewById(R.id.singer_name);
		TextView rankName = (TextView) convertView.findViewById(R.id.music_name);

		singerName.setText(mList.get(position).getArtist());
		rankName.setText(mList.get(position).getName());
		
		CircularProgressButton circularButton = (CircularProgressButton) convertView.findViewById(R.id.circularButton);
		// A new map per bind carries name and id on the button, so the listener reads them from
		// the clicked view instead of capturing the position.
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", mList.get(position).getName());
		map.put("id", mList.get(position).getRingid());
		circularButton.setTag(map);
		circularButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Map<String, String> map = (Map<String, String>) v.getTag();
				CNTrace.d("name : " + map.get("name") + ", id : " + map.get("id"));
				CPManagerInterface.queryCPVibrateRingDownloadUrl(mContext, "YOUR_SERVICE_ID", map.get("id"), "0", new CMMusicCallback<OrderResult>() {
					public void operationResult(OrderResult downloadResult) {

						CNTrace.d("downloadResult : " + downloadResult);

						// A null result shows nothing and starts no download.
						if (downloadResult != null) {

							Message msg = mHandler.obtainMessage();
							msg.what = 0;
							// The server's message is shown whether or not a URL was returned.
							msg.obj = downloadResult.getResMsg();
							msg.sendToTarget();

							if (downloadResult.getDownUrl() != null) {
								// The application context must be a CnrfmApplication for this cast
								// to succeed.
								CnrfmApplication app = (CnrfmApplication) CnrfmApplication.getContext();
								DownloadManager mDownloadManager = app.getDownloadManager();
								DownloadRequest request = new DownloadRequest(downloadResult.getDownUrl());
								request.setmUniquely_id("10000");
								request.setTitle("包月内下载");
								// The ring name is used as the download's episode label.
								request.setDownloadEpisode(map.get("name"));
								mDownloadManager.enqueue(request);
								
								Message msg1 = mHandler.obtainMessage();
								msg1.what = 0;
								msg1.obj = "已经开始下载请到 “下载” 界面查看";
								msg1.sendToTarget();
							}

						}

					}
				});
			
			}
		});
		return convertView;
	}

	/**
	 * Bound to the main looper, so the toasts run on the UI thread whatever thread sends the
	 * messages.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}
