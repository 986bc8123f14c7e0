package com.privilin.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lliveamusic.amusic.R;

/**
 * The "mine" tab. Its entry opens the vibrate-ring list.
 */
public class MineFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ringtone_mine, container, false);
		view.findViewById(R.id.mine_shock).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShockActivity.class));
			}
		});
		return view;
	}
}
