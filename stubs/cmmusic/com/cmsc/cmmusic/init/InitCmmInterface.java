/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.Result;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

/**
 * Sign-in stand-in. The user is identified by a China Mobile SIM (46000, 46002, 46007) or after an
 * SMS login, which is kept in SharedPreferences. The SMS code is written to the log ("CMMusic").
 */
public class InitCmmInterface {

	private static final Map<String, String> CODES = new HashMap<String, String>();

	public static String initCheck(Context context) {
		return identified(context) ? "0" : "11";
	}

	public static Hashtable<String, String> initCmmEnv(Context context) {
		boolean identified = identified(context);
		Hashtable<String, String> result = new Hashtable<String, String>();
		result.put("code", identified ? "0" : "11");
		result.put("desc", identified ? "初始化成功" : "请使用短信验证码登录");
		return result;
	}

	public static Result getValidateCode(Context context, String phone) {
		String code = String.format("%06d", new Random().nextInt(1000000));
		synchronized (CODES) {
			CODES.put(phone, code);
		}
		Log.i("CMMusic", "SMS to " + phone + ": code " + code);
		return new Result(MusicQueryInterface.OK, "验证码已发送");
	}

	public static Result smsLoginAuth(Context context, String phone, String code) {
		synchronized (CODES) {
			if (code.equals(CODES.get(phone))) {
				CODES.remove(phone);
				prefs(context).edit().putString("phone", phone).commit();
				return new Result(MusicQueryInterface.OK, "登录成功");
			}
		}
		return new Result("100003", "验证码错误");
	}

	private static boolean identified(Context context) {
		String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return Arrays.asList("46000", "46002", "46007").contains(sim) || prefs(context).contains("phone");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("cmmusic", Context.MODE_PRIVATE);
	}
}
