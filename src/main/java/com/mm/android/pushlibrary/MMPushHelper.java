package com.mm.android.pushlibrary;

import android.content.Context;
import android.os.Build;

import com.mm.android.pushlibrary.util.AppUtils;

@SuppressWarnings("deprecation")
public class MMPushHelper {

	
	public static String getSysDateTime() {
		return AppUtils.getCurrentTime();
	}

	/**
	 * @return the OS Version
	 */
	public static String getOSVersion() {
		// This is the user-visible release string, for example "13", not the SDK level.
		return Build.VERSION.RELEASE;
	}

	/** 
	 * @return the app version name
	 */
	public static String getAppVersionName(Context context) {
		return AppUtils.getVersionName(context);
	}

	/**
	 * get the local value
	 * 
	 * @param context
	 * @return the deviceId
	 */
	public static String getSP_deviceId(Context context) {
		// Returns "" when nothing is stored, which makes the next registration use PH001.
		return AppUtils.getPreferences(context).getString(BuildConfig.SP_KEY_OF_DEVICE_ID, "");
	}

	/**
	 * get the local value
	 * 
	 * @param context
	 * @return the isReceive
	 */
	public static String getSP_isReceive(Context context) {
		// Uses the same "Y" default as MMPush when the key is missing.
		return AppUtils.getPreferences(context).getString(BuildConfig.SP_KEY_OF_IS_RECEIVE, "Y");
	}
	
	/**
	 * get the local value
	 * 
	 * @param context
	 * @return the isWhitelist
	 */
	public static String getSP_isWhitelist(Context context) {
		// Uses the same "N" default as MMPush when the key is missing.
		return AppUtils.getPreferences(context).getString(BuildConfig.SP_KEY_OF_IS_WHITELIST, "N");
	}
	
	/**
	 * get the local value
	 * 
	 * @param context
	 * @return the token
	 */
	public static String getSP_token(Context context) {
		return AppUtils.getPreferences(context).getString(BuildConfig.SP_KEY_OF_TOKEN, "");
	}
	

}
