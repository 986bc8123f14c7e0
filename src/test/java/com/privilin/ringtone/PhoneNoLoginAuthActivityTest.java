package com.privilin.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cmsc.cmmusic.init.InitCmmInterface;
import com.lliveamusic.amusic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PhoneNoLoginAuthActivityTest extends AppTest {

	private PhoneNoLoginAuthActivity login = Robolectric.buildActivity(PhoneNoLoginAuthActivity.class).setup().get();

	private String askForCode(String phone) throws InterruptedException {
		((EditText) login.findViewById(R.id.login_et_phonenum)).setText(phone);
		login.findViewById(R.id.login_get_code).performClick();
		waitFor(() -> !ShadowLog.getLogsForTag("CMMusic").isEmpty());
		String sms = ShadowLog.getLogsForTag("CMMusic").get(0).msg;
		return sms.substring(sms.length() - 6);
	}

	@Test
	public void theCodeFromTheSmsLogsInAndClosesTheScreen() throws Exception {
		String code = askForCode("13800138000");
		((EditText) login.findViewById(R.id.login_et_signcode)).setText(code);
		login.findViewById(R.id.login_sure).performClick();
		waitFor(login::isFinishing);
		assertEquals("0", InitCmmInterface.initCheck(login));
	}

	@Test
	public void aWrongCodeClosesTheScreenWithNoLogin() throws Exception {
		askForCode("13800138000");
		((EditText) login.findViewById(R.id.login_et_signcode)).setText("wrong");
		login.findViewById(R.id.login_sure).performClick();
		waitFor(login::isFinishing);
		assertEquals("11", InitCmmInterface.initCheck(login));
	}

	@Test
	public void aBadPhoneNumberOrNoCodeSetsTheFieldsError() {
		EditText phone = login.findViewById(R.id.login_et_phonenum);
		phone.setText("1380013800");
		login.findViewById(R.id.login_get_code).performClick();
		assertEquals("请正确输入手机号码", phone.getError().toString());
		phone.setText("013800138000");
		login.findViewById(R.id.login_sure).performClick();
		assertEquals("请输入短信验证码", ((EditText) login.findViewById(R.id.login_et_signcode)).getError().toString());
		assertTrue(ShadowLog.getLogsForTag("CMMusic").isEmpty());
	}

	@Test
	public void backIsIgnoredAndCancelCloses() {
		login.onBackPressed();
		assertFalse(login.isFinishing());
		login.findViewById(R.id.login_cancel).performClick();
		assertTrue(login.isFinishing());
	}
}
