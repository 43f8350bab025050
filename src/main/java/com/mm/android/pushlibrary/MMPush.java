/*
 * Client entry point for an HTTP push-messaging service. init builds the single shared instance
 * from a base URL and a secret, and getInstance hands it out. Each request object is serialized
 * with Gson, wrapped together with the secret in a ReqObject and posted to the base URL plus an
 * endpoint code such as "/PH004". All of this work runs on one static single-thread executor, so
 * requests finish one after another in the order they were submitted. Registration and whitelist
 * changes share RegUpdateTask, which chooses first registration or update from the device id kept
 * in shared preferences.
 */
package com.mm.android.pushlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mm.android.pushlibrary.util.AppUtils;
import com.mm.android.pushlibrary.util.LogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.connection.HttpConnector;
import com.mm.android.pushlibrary.connection.HttpRequestTask;
import com.mm.android.pushlibrary.data.FakeRequestRegObject;
import com.mm.android.pushlibrary.data.PrivateMessageReqPH003;
import com.mm.android.pushlibrary.data.PublicMessageReqPH003;
import com.mm.android.pushlibrary.data.ReqPH001;
import com.mm.android.pushlibrary.data.ReqPH002;
import com.mm.android.pushlibrary.data.ReqPH004;
import com.mm.android.pushlibrary.data.ReqPH005;
import com.mm.android.pushlibrary.data.ReqPH006;
import com.mm.android.pushlibrary.data.ReqPH007;
import com.mm.android.pushlibrary.data.ReqPH008;
import com.mm.android.pushlibrary.data.ReqPH009;
import com.mm.android.pushlibrary.data.ReqPH00A;
import com.mm.android.pushlibrary.data.ReqPH00C;
import com.mm.android.pushlibrary.data.ReqPH00D;
import com.mm.android.pushlibrary.data.common.ReqBody;
import com.mm.android.pushlibrary.data.common.ReqObject;
import com.mm.android.pushlibrary.data.common.RespObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The warning is suppressed because the class relies on AsyncTask and executeOnExecutor.
 */
@SuppressWarnings("deprecation")
public class MMPush {

	static final String TAG = LogUtils.getTag(MMPush.class);

	/**
	 * Endpoints are appended by plain concatenation: a base "x" gives "x/PH001", and a base ending
	 * in a slash gives "x//PH001".
	 */
	private String BASE_URL = "";

	private Context context;

	private SharedPreferences prefs;
	
	private Gson gson;

	private MMPush(Context paramContext, String baseUrl, String secretPassword) {

		this.context = paramContext;
		this.BASE_URL = baseUrl;
		this.secPass = secretPassword;

		prefs = AppUtils.getPreferences(context);
		
		// remove the obsolete domain key value.
		try {
			// Any exception from removing the old key is swallowed, so construction still finishes
			// and the instance can be used.
			prefs.edit()
					.remove(BuildConfig.SP_KEY_OF_DOMAIN_KEY)
					.apply();
			
		} catch (Exception e) {
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		gson = gsonBuilder.create();
		
	}
	
	/** The secret password attached to each request. */
	private String secPass;

	/** The single task executor. */
	private static ExecutorService SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();

	/** The singleton instance. */
	private static MMPush instance = null;

	/**
	 * Reads the field once into a local, so the null check and the returned object are the same
	 * even if init replaces the field in between; before the first init it throws.
	 */
	public static MMPush getInstance() {
		MMPush current = instance;
		if (current == null) {
			throw new IllegalStateException("MMPush Singleton not initialized!");
		}

		return current;
	}

	/**
	 * Each call discards the previous instance; tasks already queued call getInstance only when
	 * they run, so they use whichever instance is current at that time.
	 */
	public static synchronized void init(Context paramContext, String baseUrl, String secretPassword) {
		instance = null;
		instance = new MMPush(paramContext, baseUrl, secretPassword);
	}

	private void ph001_registerPushService(ReqPH001 req, ConnectionRSListener listener) {
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		// Called from inside RegUpdateTask.doInBackground, so this request already runs on the
		// executor thread and is sent directly rather than through HttpRequestTask.
		HttpConnector.sendRequest(context, BASE_URL + "/PH001", reqO, listener);
	}

	private void ph002_modifyRegisteredData(ReqPH002 req, ConnectionRSListener listener) {
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		HttpConnector.sendRequest(context, BASE_URL + "/PH002", reqO, listener);
	}

	/**
	 * Registers (PH001) or updates (PH002) the push service in the background,
	 * then reports the final result to the listener of the request.
	 */
	static class RegUpdateTask extends AsyncTask<Void, Void, RespObject> {

		/**
		 * Held weakly so a queued task does not keep the caller's context alive; get() is called
		 * at each use.
		 */
		WeakReference<Context> contextRef;

		FakeRequestRegObject request;

		/**
		 * No code in this class assigns result after construction. doInBackground returns it as it
		 * stands once sendRequest returns, so it is non-null only if the listener handed this task
		 * has set it by then.
		 */
		RespObject result;

		/**
		 * Passed to onRSException whenever result is null; it can itself still be null, so the
		 * caller's listener may receive null.
		 */
		Exception error;

		RegUpdateTask(Context cxt, FakeRequestRegObject req) {
			this.contextRef = new WeakReference<Context>(cxt);
			this.request = req;

			result = null;
			error = null;
		}

		@Override
		protected RespObject doInBackground(Void... arg0) {

			LogUtils.logInfo(TAG, "====RegUpdateAsyncTask===doInBackground=start");

			// The device id is read when the task runs, not when it was queued, so a change stored
			// before the task starts decides the path.
			String deviceId = AppUtils.getPreferences(contextRef.get()).getString(BuildConfig.SP_KEY_OF_DEVICE_ID, "");

			// An empty stored id, including one wiped by clearPushLibrarySharedPreference, selects
			// first registration (PH001). Any other value selects the update (PH002), which alone
			// carries isReceive and isWhitelist.
			if (TextUtils.isEmpty(deviceId)) { // not local register
				LogUtils.logInfo(TAG, "====RegUpdateAsyncTask===doInBackground=00001");
				ReqPH001 req = new ReqPH001(request.getAppId(), request.getToken(), request.getDomainKey(),
						MMPushHelper.getOSVersion(), MMPushHelper.getAppVersionName(contextRef.get()));
				getInstance().ph001_registerPushService(req, new RegUpdatePh001Listener(RegUpdateTask.this));

			} else {
				LogUtils.logInfo(TAG, "====RegUpdateAsyncTask===doInBackground=00002");
				LogUtils.logInfo(TAG, "====RegUpdateAsyncTask===doInBackground=00002-1");
				ReqPH002 req = new ReqPH002(request.getAppId(), request.getDomainKey(), deviceId,
						request.getToken(), request.getIsReceive(), request.getIsWhitelist(),
						MMPushHelper.getOSVersion(), MMPushHelper.getAppVersionName(contextRef.get()));
				getInstance().ph002_modifyRegisteredData(req, new RegUpdatePh002Listener(RegUpdateTask.this));
			}

			LogUtils.logInfo(TAG, "====RegUpdateSelfTask===doInBackground=end");

			if (result != null)
				LogUtils.logInfo(TAG, "====RegUpdateSelfTask===doInBackground=end=inCallbackRespObject=" + result);

			LogUtils.logInfo(TAG, "====RegUpdateSelfTask===doInBackground=end=inCallbackException=" + error);

			return result;
		}

		@Override
		protected void onPostExecute(RespObject paramInt) {
			LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute====start===");

			// There are three outcomes. A null result goes to onRSException. A header code equal
			// to the string "200" goes to onRSSuccess. Any other code, such as "500", goes to
			// onRSFail with the same response.
			if (paramInt != null) {
				LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute======");

				if (paramInt.getRespHeader().getRespHttpCode().equals("200")) {

					LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute======final callback onRSSuccess");

					request.getRsListener().onRSSuccess(paramInt);

				} else {

					LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute======final callback onRSFail");

					request.getRsListener().onRSFail(paramInt);

				}

			} else {
				LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute======final callback onRSException");

				request.getRsListener().onRSException(error);
			}
			LogUtils.logInfo(TAG, "====RegUpdateSelfTask===onPostExecute====end===");
		}

	}// inner class

	/**
	 * The interface to register service.
	 * 
	 */
	public synchronized void PH_RegUpdatePushService(String appId, String token, String domainKey, String isReceive,
			ConnectionRSListener listener) {

		LogUtils.logInfo(TAG, "====PH_RegUpdatePushService====start===isReceive=" + isReceive);

		// An empty appId is reported at once on the caller's thread, and no task is queued.
		if (TextUtils.isEmpty(appId)) {
			listener.onRSException(new Exception("appId is empty"));

			return;
		}

		// A missing token falls back to the stored one, which may be "". isReceive falls back to
		// the stored flag or "Y", while isWhitelist always comes from storage with "N" as default;
		// domainKey is passed on even when empty.
		if (TextUtils.isEmpty(token)) {
			token = prefs.getString(BuildConfig.SP_KEY_OF_TOKEN, "");
		}

		if (TextUtils.isEmpty(isReceive)) {
			isReceive = prefs.getString(BuildConfig.SP_KEY_OF_IS_RECEIVE, "Y");
		}

		String isWhitelist = prefs.getString(BuildConfig.SP_KEY_OF_IS_WHITELIST, "N");

		FakeRequestRegObject fReq = new FakeRequestRegObject(appId, token, domainKey, isReceive, isWhitelist,
				listener);
		RegUpdateTask regUpdateTask = new RegUpdateTask(context, fReq);

		// synchronized covers only building and queueing the task; the network call happens later
		// on the executor thread, after earlier queued requests.
		regUpdateTask.executeOnExecutor(SINGLE_TASK_EXECUTOR);

		LogUtils.logInfo(TAG, "====PH_RegUpdatePushService====end===");
	}

	/**
	 * Clear the push shared preference.
	 */
	public void clearPushLibrarySharedPreference() {
		if (prefs != null) {
			// commit writes synchronously and removes every key, including token and device id, so
			// the next registration call sends PH001.
			prefs.edit().clear().commit();
		}
	}

	public String getBASE_URL() {
		return BASE_URL;
	}

	public Context getContext() {

		return context;
	}

	/**
	 * The interface to ph003.
	 * 
	 */
	public void ph003_getPrivateMessageContent(PrivateMessageReqPH003 req,
			ConnectionRSListener listener) {

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		// Both PH003 methods post to this same endpoint and differ only in the request type that
		// Gson serializes.
		new HttpRequestTask(context, BASE_URL + "/PH003", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);

	}

	/**
	 * The interface to ph003.
	 * 
	 */
	public void ph003_getPublicMessageContent(PublicMessageReqPH003 req,
			ConnectionRSListener listener) {

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		new HttpRequestTask(context, BASE_URL + "/PH003", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	/**
	 * The interface to get the message list.
	 * 
	 */
	public void ph004_getMessageList(ReqPH004 req, ConnectionRSListener listener) {

		// Overwrites any device id set by the caller with the stored one, or "" if none is stored.
		// PH007, PH008 and PH00A do the same, while the other endpoints send the request exactly
		// as given.
		req.setDeviceId(MMPushHelper.getSP_deviceId(context));

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH004", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	/**
	 * The interface to mark as read.
	 * 
	 */
	public void ph005_markMessageAsRead(ReqPH005 req, ConnectionRSListener listener) {

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		new HttpRequestTask(context, BASE_URL + "/PH005", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	public void ph006_checkTokenAvailable(ReqPH006 req, ConnectionRSListener listener) {

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		new HttpRequestTask(context, BASE_URL + "/PH006", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	public void ph007_getCategoryPushStatus(ReqPH007 req, ConnectionRSListener listener) {

		req.setDeviceId(MMPushHelper.getSP_deviceId(context));

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);

		new HttpRequestTask(context, BASE_URL + "/PH007", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}
	
	public void ph008_setCategoryPushStatus(ReqPH008 req, ConnectionRSListener listener) {

		req.setDeviceId(MMPushHelper.getSP_deviceId(context));

		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH008", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}
	
	public void ph009_removeMessage(ReqPH009 req, ConnectionRSListener listener) {
		
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH009", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	public void ph00A_getUnReadMessageCount(ReqPH00A req, ConnectionRSListener listener) {
		req.setDeviceId(MMPushHelper.getSP_deviceId(context));
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH00A", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}
	
	public void ph00C_getDeviceBindingList(ReqPH00C req, ConnectionRSListener listener) {
		
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH00C", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}

	public void ph00D_unRegisterDomainKey(ReqPH00D req, ConnectionRSListener listener) {
		
		String _json = gson.toJson(req);

		ReqBody reqBody = new ReqBody(_json);
		ReqObject reqO = new ReqObject(reqBody, secPass);
		new HttpRequestTask(context, BASE_URL + "/PH00D", reqO, listener)
				.executeOnExecutor(SINGLE_TASK_EXECUTOR);
	}
	

	/**
	 * An HttpRequestTask already queued keeps the URL built when its method was called. A queued
	 * RegUpdateTask builds its URL only when it runs, so it uses the new value.
	 */
	public void setBASE_URL(String baseURL) {
		this.BASE_URL = baseURL;
	}

	/**
	 * the http timeout for connection
	 * 
	 * @param seconds - int
	 */
	public void setConnectionTimeout(int seconds) {
		// This is a static field on HttpConnector, so the value applies to later connections
		// whichever instance set it.
		HttpConnector.timeoutSeconds = seconds;
	}

	/**
	 * It will update the push service regist info like whitelist , etc
	 */
	public synchronized void ph_setWhiteList(String appId, String domainKey,
			String isWhitelist, ConnectionRSListener listener) {
		
		LogUtils.logInfo(TAG, "====ph_setWhiteList====start===isWhitelist=" + isWhitelist);

		if (TextUtils.isEmpty(appId)) {
			listener.onRSException(new Exception("ph_setWhiteList - appId is empty"));
			return;
		}

		// Unlike registration, an empty isWhitelist is an error here rather than falling back to
		// storage.
		if (TextUtils.isEmpty(isWhitelist)) {
			listener.onRSException(new Exception(
					"ph_setWhiteList - isWhitelist is empty"));
			return;
		}
		
		
		// token and isReceive come only from storage. If no device id is stored, the task sends
		// PH001, which has no whitelist field, so the new flag does not reach the server.
		String token = prefs.getString(BuildConfig.SP_KEY_OF_TOKEN, "");
		String isReceive = prefs.getString(BuildConfig.SP_KEY_OF_IS_RECEIVE, "Y");
		

		FakeRequestRegObject fa = new FakeRequestRegObject(appId,token,domainKey,isReceive,isWhitelist,listener);
		
		RegUpdateTask regUpdateTask = new RegUpdateTask(context, fa);

		regUpdateTask.executeOnExecutor(SINGLE_TASK_EXECUTOR);
		
		LogUtils.logInfo(TAG, "====ph_setWhiteList====end===");
	}


	/**
	 * Later requests and device id lookups use the new context, but prefs stays bound to the
	 * preferences obtained at construction.
	 */
	public void setContext(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Global switcher for sdk log printing.
	 * Recommend to set true under <strong>DEBUG</strong> scenario.
	 * @param isEnable - boolean, indicating whether enable push sdk log.
	 */
	public void setLoggable(boolean isEnable) {

		// Delegates to a static LogUtils call, so no per-instance state is kept here.
		LogUtils.setLogEnabled(isEnable);

	}

	
}
