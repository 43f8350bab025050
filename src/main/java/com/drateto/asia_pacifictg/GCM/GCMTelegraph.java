/*
 * Wraps the push library's request calls for this app. Each doPh method builds the request object
 * for one operation and hands it, with the caller's listener, to the MMPush singleton. init must
 * run first to set MMPush up with the app's base URL plus the push REST path. It also keeps the
 * context that oldVersionUpdate reads preferences with. Requests that take an app id carry the
 * fixed APPID.
 */
package com.drateto.asia_pacifictg.GCM;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drateto.asia_pacifictg.ConstantsHolder;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.PrivateMessageReqPH003;
import com.mm.android.pushlibrary.data.PublicMessageReqPH003;
import com.mm.android.pushlibrary.data.ReqPH004;
import com.mm.android.pushlibrary.data.ReqPH007;
import com.mm.android.pushlibrary.data.ReqPH008;
import com.mm.android.pushlibrary.data.ReqPH008Category;
import com.mm.android.pushlibrary.data.ReqPH009;
import app.log.LogUtils;

public class GCMTelegraph {
	protected static final String TAG = "GCMTelegraph";

	public final static String APPID = "11";
	private final static String pushUrl = "APTGMobileWeb/rest";

	private static SharedPreferences sharedPreferences;
	/**
	 * Context from init; null until init runs.
	 */
	private static Context mContext;

	/**
	 * Requests one page of 10 messages and sends pageIndex as a string. Private lists are filtered
	 * by boxId; other types send an empty box id. The device id is read only for logging.
	 */
	public static void doPh004(final Activity activity,
							   final int pageIndex, String messageType, String boxId, final ConnectionRSListener listener) {
		LogUtils.debug(TAG, "doPh004 = " + pushUrl);
		String deviceId = MMPushHelper.getSP_deviceId(activity);
		LogUtils.debug(TAG, "doPh004 getSP_deviceId = " + deviceId);
		ReqPH004 request = null;
		if ("private".equalsIgnoreCase(messageType)) {
			request = new ReqPH004(messageType, boxId, APPID, "", "10", pageIndex + "", "0");
		} else {
			request = new ReqPH004(messageType, "", APPID, "", "10", pageIndex + "", "0");
		}
		MMPush.getInstance().ph004_getMessageList(request, listener);
	}

	public static void doPh007(Activity activity,
							   ConnectionRSListener connectionRSListener) {
		// Asks for the push status of each private category.
		ReqPH007 request = new ReqPH007(APPID, "private");
		MMPush.getInstance().ph007_getCategoryPushStatus(request, connectionRSListener);
	}

	public static void doPh008(Activity activity,
							   ReqPH008Category[] categories, ConnectionRSListener connectionRSListener) {
		// Sends the given category statuses together in one request.
		ReqPH008 request = new ReqPH008(APPID, categories);
		MMPush.getInstance().ph008_setCategoryPushStatus(request, connectionRSListener);
	}

	public static void doPh009(Activity activity, String messageBoxId,
							   ConnectionRSListener listener) {
		// Removes the message identified by its message box id.
		ReqPH009 request = new ReqPH009(messageBoxId);
		MMPush.getInstance().ph009_removeMessage(request, listener);
	}

	public static void doPhSetWhiteList(String deviceId, String domainKey,
										ConnectionRSListener listener) {
		MMPush.getInstance().ph_setWhiteList(APPID, deviceId, domainKey, listener);
	}

	public static void doPrivatePH003(final String contentId,
									  final String messageBoxId, final ConnectionRSListener listener) {
		PrivateMessageReqPH003 request = new PrivateMessageReqPH003(contentId, messageBoxId);
		MMPush.getInstance().ph003_getPrivateMessageContent(request, listener);
	}

	public static void doPublicPH003(String contentId,
									 ConnectionRSListener connectionRSListener) {
		PublicMessageReqPH003 request = new PublicMessageReqPH003(contentId);
		MMPush.getInstance().ph003_getPublicMessageContent(request, connectionRSListener);
	}

	public static void init(Context context) {
		mContext = context;
		// The library is configured against the same base URL the rest of the app uses, with
		// pushUrl appended.
		MMPush
				.init(context, (AppConfig.getBaseUrl() + pushUrl), ConstantsHolder.value);
		LogUtils.debug(TAG, AppConfig.getBaseUrl() + pushUrl);
	}

	public static void oldVersionUpdate() {
		PrefsHelper.getString(mContext, "sentDeviceIDToServerNew");
		PrefsHelper.getString(mContext, "PushIsReceive");
	}

}
