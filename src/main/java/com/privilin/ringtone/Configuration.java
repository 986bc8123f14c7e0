package com.privilin.ringtone;

/**
 * App-wide settings. APPID is filled by MainActivity from the "miguopen_appid" meta-data.
 */
public class Configuration {

	public static String APPID = "";
}
