/*
 * Lets the user log in with a phone number and an SMS code through the music SDK. getValidate and
 * sureClick check the input on the UI thread and then call InitCmmInterface on a worker thread.
 * The dialog and toast helpers post through handler, so their UI work runs on the main thread.
 * Every sureClick outcome posts SUCCESS or FAIL to handler, and both close the screen; cancelClick
 * also closes it.
 */
package com.privilin.ringtone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cmsc.cmmusic.common.data.Result;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.privilin.app.utils.CNTrace;
import com.lliveamusic.amusic.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNoLoginAuthActivity extends Activity {
	
	public static final int SUCCESS = 11;
	
	public static final int FAIL = 12;

	/**
	 * Non-null only while the dialog is showing; it is read and written only inside runnables
	 * posted to handler, so every access is on the UI thread.
	 */
	private ProgressDialog mProgress  = null;

	private EditText login_et_phonenum ;
	public static final String TAG = "PhoneNoLoginAuthActivity"; 
	private EditText login_et_signcode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_red);
		login_et_phonenum = (EditText) findViewById(R.id.login_et_phonenum);
		login_et_signcode = (EditText) findViewById(R.id.login_et_signcode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_cmmusic_demo, menu);		
		return true;
	}
	
	
	/**
	 * SUCCESS and FAIL both end in finish; the result object they may carry is not read here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				finish();
				break;
				
			case FAIL:	
				finish();
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * Requests an SMS code for a valid number; the screen stays open whatever the outcome, and a
	 * toast reports it.
	 */
	public void getValidate(View view){
		final String phoneNo = login_et_phonenum.getText().toString(); 
		if(phoneNo == null || !validatePhoneNumber(phoneNo)){
			login_et_phonenum.setError("请正确输入手机号码");
			return;
		}
		showProgressBar("请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Result result = InitCmmInterface.getValidateCode(PhoneNoLoginAuthActivity.this, phoneNo);
					CNTrace.d("InitCmmInterface.getValidateCode");
					if(result != null && "000000".equals(result.getResCode())){
						showToast("验证码短信已发出，请注意查收");
					} else {
						showToast("获取短信验证码失败，请重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("获取短信验证码失败，请重试");
				} finally{
					// Posted after the toast, and it runs even if the SDK call throws, so the
					// dialog never stays up.
					hideProgressBar();
				}
			}
		}).start();
	}
	
	/**
	 * Both fields are checked before any network work, and the number is checked first, so only
	 * one error shows at a time.
	 */
	public void sureClick(View view){
		final String phoneNo = login_et_phonenum.getText().toString(); 
		final String signCode = login_et_signcode.getText().toString();
		
		if(phoneNo == null || !validatePhoneNumber(phoneNo)){
			login_et_phonenum.setError("请正确输入手机号码");
			return;
		}
		if(signCode == null || signCode.length() == 0){
			login_et_signcode.setError("请输入短信验证码");
			return;
		}
		showProgressBar("请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Result result = InitCmmInterface.smsLoginAuth(PhoneNoLoginAuthActivity.this,phoneNo,signCode);
					CNTrace.d("InitCmmInterface.smsLoginAuth");
					if(result != null && "000000".equals(result.getResCode())){
						showToast("登录成功");
						handler.obtainMessage(SUCCESS, result).sendToTarget();
					} else if(result != null){
						handler.obtainMessage(FAIL, result).sendToTarget();
					} else {
						showToast("登录失败，请重试");
						handler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("登录失败，请重试");
					handler.sendEmptyMessage(FAIL);
				} finally{
					hideProgressBar();
				}
			}
		}).start();
	}
	
	public void cancelClick(View view){
		Log.i(TAG, "cancelClick");
		finish();
	}
	
	// 屏蔽返回键
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Accepts 11 digits that start with 1, optionally after one leading 0: "12345678901" and
	 * "012345678901" pass, while "22345678901" and any 10-digit number fail.
	 */
	private boolean validatePhoneNumber(String phoneNumber) {
		Pattern pat = Pattern
				.compile("^0{0,1}(1)[0-9]{10}$");
		Matcher matcher = pat.matcher(phoneNumber);
		return matcher.matches();
	}
	
	/**
	 * Safe to call from any thread because it posts to handler; if a dialog is already showing, it
	 * stays and msg is ignored.
	 */
	void showProgressBar(final String msg) {
		
		handler.post(new Runnable() {						
			@Override
			public void run() {
				if(mProgress == null){				
					mProgress  = new ProgressDialog(PhoneNoLoginAuthActivity.this);
					mProgress.setMessage(msg);
					mProgress.setIndeterminate(false);
					mProgress.setCancelable(false);
					mProgress.show();
				}
			}
		});

	}
	
	/**
	 * Posts to the same looper as showProgressBar, so a hide posted after a show runs after it.
	 */
	void hideProgressBar(){
		handler.post(new Runnable() {						
			@Override
			public void run() {
				if(mProgress != null){
					mProgress.dismiss();	
					mProgress = null;	
				}
			}
		});
	}
	
	/**
	 * Lets worker threads show a toast by posting the call to the UI thread.
	 */
	void showToast(final String msg){
		handler.post(new Runnable() {			
			@Override
			public void run() {
				Toast.makeText(PhoneNoLoginAuthActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
}
