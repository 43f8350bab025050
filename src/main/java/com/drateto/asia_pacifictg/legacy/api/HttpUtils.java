/*
 * Sends GET, POST and PUT requests to a base URL stored by init, runs them on a background
 * AsyncTask, and reports each outcome to a BaseRS listener through onServiceSuccess or
 * onServiceFail. send first checks a static busy flag and network availability. doInBackground
 * then builds the connection with the app headers and encodes every outcome as a "code@@text"
 * string. onPostExecute splits that string and maps the code either to a failure callback or to
 * doSuccess, which judges the JSON "returncode" field. init must run before send: while baseUrl is
 * null, getConnectionStatus returns false and send reports 605.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.aptg.gtapp.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import r3.PreferenceUtils;

import t4.NetworkUtils;

import x5.LogUtils;

public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();

	/**
	 * Result codes handed to onServiceFail; most are not HTTP statuses. They are chosen by
	 * doInBackground, onPostExecute and doSuccess to sort network, status and JSON outcomes.
	 */
	public static final int EXCEPTION_IO = 603;// 其他I/O之類的例外
	public static final int EXCEPTION_INTERNET_CONNECTION_WEAK = 604;// 3G未開立、網路中、斷等
	public static final int EXCEPTION_NO_INTERNET = 605;
	public static final int EXCEPTION_JSONOBJECT_FAIL = 606;// 回傳 JSONObject格式錯誤
	public static final int EXCEPTION_USER_3G_CANNOT_USE = 7777;//3g 系統維護
	/**
	 * Used for 5xx and unrecognised statuses, for I/O exceptions, and for a JSON returncode equal
	 * to ERROR_CODE.
	 */
	public static final int SUSPEND_SERVICE_ANNOUNCEMENT = 9998;//暫停服務公告
	public static final int EXCEPTION_FAILED_CONNECTION_STATUS_UNKNOWN = 998;
	public static final int EXCEPTION_NO_INTERNET_CONNECTION = 1004;
	public static final int EXCEPTION_Client_NO_INTERNET_CONNECTION = 1009;
	public static final String SUCCESS_CODE = "C0000"; // 成功代號
	public static final String ERROR_CODE = "C9999"; // 錯誤代號
	public static final String USER_3G_CANNOT_USE = "D7777"; //3g 系統維護
	/**
	 * While true, send returns at once without calling the listener. onPostExecute sets it back to
	 * false after every finished request.
	 */
	private static boolean isConncction = false;
	private static String baseUrl = null;
	/**
	 * Given in seconds and multiplied by 1000 for HttpURLConnection, so the default 90 becomes
	 * 90000 ms. Values above 2147483 overflow int in that product.
	 */
	private static int baseTimeout = 90; //秒為單位

	/**
	 * Receive Json字串.
	 */
	private static String convertStreamToString(InputStream is) {
		// Decodes the body as UTF-8 and closes the stream in the finally block. Each line gets a
		// trailing "\n", so "a\r\nb" comes back as "a\nb\n". A read error is logged and whatever
		// text was read so far is returned.
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(Log.getStackTraceString(e));
		}
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			LogUtils.e(Log.getStackTraceString(e));
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LogUtils.e(Log.getStackTraceString(e));
			}
		}

		return sb.toString();
	}

	/**
	 * 偵測網路連線狀態
	 */
	private static boolean getConnectionStatus(Context context) {
		// Returns false in two cases: baseUrl is null (the thrown exception is only logged), or
		// NetworkUtils reports no usable network.
		try {
			if (baseUrl == null) {
				throw new Exception("HttpUtils 尚未初始化，請在程式進入點進行初始化動作(只需一次即可)");
			}
			if (!NetworkUtils.isNetworkAvailable(context)) {
				context.getString(R.string.msg_exception_fail);
				return false;
			}
		} catch (Exception e) {
			LogUtils.e(Log.getStackTraceString(e));
			return false;
		}
		return true;

	}

	/**
	 * 初始化 | 必須在使用 HttpUtils 之前執行此 method
	 */
	public static void init(String url) {
		// Replaces any earlier base URL. baseTimeout keeps its current value.
		baseUrl = url;
	}

	/**
	 * 初始化 | 必須在使用 HttpUtils 之前執行此 method
	 */
	public static void init(String url, int setTimeout) {
		// setTimeout is in seconds, like baseTimeout.
		baseUrl = url;
		baseTimeout = setTimeout;
	}

	/**
	 * Post / Get 資料
	 */
	public static void send(final Context context, final String urlParams, final String requestMethod, final String _putMasseage, final BaseRS rs, final String accesstoken_header) {

		// Returning here means the listener receives no callback for this call.
		if (isConncction) {
			return;
		}

		// 判斷網路連線狀態
		boolean isConnnected = getConnectionStatus(context);
		// Fails synchronously on the calling thread with 605 and the generic message, before any
		// background work starts.
		if (!isConnnected) {
			rs.onServiceFail(EXCEPTION_NO_INTERNET, context.getString(R.string.msg_exception_fail));
			return;
		}

		// THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
		// AsyncTask's serial default. onPostExecute and doSuccess run back on the main thread,
		// where the listener is called.
		new AsyncTask<Void, Void, String>() {
			// Separates the numeric code from the text in the string passed from doInBackground to
			// onPostExecute. doInBackground writes the same "@@" literal.
			private static final String SYMBOL = "@@";

			@Override
			protected String doInBackground(Void... params) {
				HttpURLConnection httpConnection = null;
				InputStream is = null;
				// The two parts are joined with no separator added. baseUrl must already end where
				// urlParams begins, for example with a trailing "/" before
				// "APTGMobileWeb/rest/login/...".
				String url = baseUrl + urlParams;
				LogUtils.d(TAG, url);

				try {
					URL conurl = new URL(url);
					httpConnection = (HttpURLConnection) conurl.openConnection();

					// A method other than GET, POST or PUT skips every branch. The connection then
					// keeps HttpURLConnection defaults: GET, no timeouts set and no app headers.
					if (!"GET".equals(requestMethod)) {
						if ("POST".equals(requestMethod)) {
							httpConnection.setRequestMethod(requestMethod);
							httpConnection.setDoOutput(true);
							httpConnection.setDoInput(true);
							httpConnection.setUseCaches(false);
							httpConnection.setConnectTimeout(baseTimeout * 1000);
							httpConnection.setReadTimeout(baseTimeout * 1000);
							httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

							// header
							httpConnection.setRequestProperty("accesstoken", PreferenceUtils.getString("Accesstoken", ""));
							httpConnection.setRequestProperty("platform", "G");
							httpConnection.setRequestProperty("devicename", Build.MODEL);
							httpConnection.setRequestProperty("osver", Build.VERSION.RELEASE);
							httpConnection.setRequestProperty("appver", "9.0.17");
							httpConnection.setRequestProperty("appid", "11");
							// setRequestProperty replaces the value already set for the same key.
							// A non-empty argument therefore wins over the token stored in
							// preferences.
							if (!"".equals(accesstoken_header)) {
								httpConnection.setRequestProperty("accesstoken", accesstoken_header);
							}

							// getBytes uses the platform charset, which is UTF-8 on Android,
							// matching the declared Content-Type.
							DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
							wr.write(_putMasseage.getBytes());
							wr.flush();
							wr.close();
						} else if ("PUT".equals(requestMethod)) {
							httpConnection.setRequestMethod(requestMethod);
							httpConnection.setDoOutput(true);
							httpConnection.setDoInput(true);
							httpConnection.setUseCaches(false);
							httpConnection.setConnectTimeout(baseTimeout * 1000);
							httpConnection.setReadTimeout(baseTimeout * 1000);
							httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

							// header
							httpConnection.setRequestProperty("accesstoken", PreferenceUtils.getString("Accesstoken", ""));
							httpConnection.setRequestProperty("platform", "G");
							httpConnection.setRequestProperty("devicename", Build.MODEL);
							httpConnection.setRequestProperty("osver", Build.VERSION.RELEASE);
							httpConnection.setRequestProperty("appver", "9.0.17");
							httpConnection.setRequestProperty("appid", "11");
							if (!"".equals(accesstoken_header)) {
								httpConnection.setRequestProperty("accesstoken", accesstoken_header);
							}

							DataOutputStream wr = new DataOutputStream(httpConnection.getOutputStream());
							wr.write(_putMasseage.getBytes());
							wr.flush();
							wr.close();
						}
					} else {
						httpConnection.setRequestMethod(requestMethod);
						httpConnection.setUseCaches(false);
						httpConnection.setConnectTimeout(baseTimeout * 1000);
						httpConnection.setReadTimeout(baseTimeout * 1000);
						httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
						// Login paths are sent without the stored token.
						if (!urlParams.startsWith("APTGMobileWeb/rest/login/")) {
							httpConnection.setRequestProperty("accesstoken", PreferenceUtils.getString("Accesstoken", ""));
							LogUtils.e("!urlParams.startsWith(\"APTGMobileWeb/rest/login/\")");
						}

						// header
						httpConnection.setRequestProperty("platform", "G");
						httpConnection.setRequestProperty("devicename", Build.MODEL);
						httpConnection.setRequestProperty("osver", Build.VERSION.RELEASE);
						httpConnection.setRequestProperty("appver", "9.0.17");
						httpConnection.setRequestProperty("appid", "11");
						if (!"".equals(accesstoken_header)) {
							httpConnection.setRequestProperty("accesstoken", accesstoken_header);
							LogUtils.d(TAG, "accesstoken  headerParams set");

						}
					}
					is = httpConnection.getInputStream();
					String message = convertStreamToString(is);
					int responseCode = httpConnection.getResponseCode();
					// Buckets by hundreds: 204 gives 2 but is not 200, so it becomes 604 with the
					// status text. 302 gives 3 and becomes 998.
					switch (responseCode / 100) {
						case 2:
							if (responseCode == 200) {
								return 200 + "@@" + message;//顯示正常回傳資訊

							} else {
								return EXCEPTION_INTERNET_CONNECTION_WEAK + "@@" + httpConnection.getResponseMessage();
							}

						case 3:
							return EXCEPTION_FAILED_CONNECTION_STATUS_UNKNOWN + "@@" + httpConnection.getResponseMessage();

						case 4:
							return EXCEPTION_Client_NO_INTERNET_CONNECTION + "@@" + httpConnection.getResponseMessage();
						case 5:
							return SUSPEND_SERVICE_ANNOUNCEMENT + "@@" + httpConnection.getResponseMessage();
						default:
							return SUSPEND_SERVICE_ANNOUNCEMENT + "@@" + httpConnection.getResponseMessage();
					}
				} catch (ConnectTimeoutException e) {
					LogUtils.d(TAG, e.getMessage());
					return 408 + "@@" + e.getMessage();//TimeOut
				} catch (SocketTimeoutException e) {
					LogUtils.d(TAG, e.getMessage());
					return 408 + "@@" + e.getMessage();//TimeOut
				} catch (FileNotFoundException e) {
					LogUtils.d(TAG, e.getMessage());
					return SUSPEND_SERVICE_ANNOUNCEMENT + "@@" + e.getMessage();
				} catch (IOException e) {
					LogUtils.d(TAG, e.getMessage());
					return SUSPEND_SERVICE_ANNOUNCEMENT + "@@" + e.getMessage();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						LogUtils.e(Log.getStackTraceString(e));
					}

					try {
						httpConnection.disconnect();
					} catch (Exception e) {
						LogUtils.e(Log.getStackTraceString(e));
					}

				}
			}

			@Override
			protected void onCancelled() {
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				LogUtils.d(TAG, "result: " + result);
				// The flag is cleared before parsing, so a malformed result string still leaves
				// send usable.
				isConncction = false;
				try {
					// Only the first "@@" separates the code. The text after it reaches returnMsg
					// and doSuccess whole, even if it contains "@@".
					String[] accesstoken = result.split(SYMBOL, 2);
					// A non-numeric head throws NumberFormatException, which the outer catch only
					// logs; no callback is made in that case. With no "@@", returnMsg falls back
					// to the whole result.
					int returnCode = Integer.parseInt(accesstoken[0]);
					String returnMsg = accesstoken.length > 1 ? accesstoken[1] : result;
					switch (returnCode) {
						case 200:
							doSuccess(context, returnMsg);
							break;
						case 404:
							rs.onServiceFail(404, returnMsg);
							break;
						case 408: //客戶端連逾時
							// The raw timeout message is replaced by a localized string. For
							// example, "408@@Read timed out" reaches the listener as 408 with
							// msg_exception_1xx.
							rs.onServiceFail(408, context.getString(R.string.msg_exception_1xx));
							break;
						case 500:
							rs.onServiceFail(500, returnMsg);
							break;
						case 504:
							rs.onServiceFail(504, context.getString(R.string.msg_exception_1xx));
							break;
						case 604:
							rs.onServiceFail(604, context.getString(R.string.msg_exception_2xx));
							break;
						case 998:
							rs.onServiceFail(998, context.getString(R.string.msg_exception_3xx));
							break;
						case 1004:
							rs.onServiceFail(1004, context.getString(R.string.msg_exception_5xx));
							break;
						case 1009:
							rs.onServiceFail(1009, context.getString(R.string.msg_exception_4xx));
							break;
						case SUSPEND_SERVICE_ANNOUNCEMENT:
							rs.onServiceFail(SUSPEND_SERVICE_ANNOUNCEMENT, context.getString(R.string.msg_exception_4xx));
							break;

						default:
							rs.onServiceFail(returnCode, context.getString(R.string.msg_exception_default));
							break;
					}
					// Only failures are logged here; the 200 path logs nothing more.
					if (returnCode != 200) {
						LogUtils.d(TAG, "returnCode: " + returnCode + " ,returnMsg:" + returnMsg);
					}
				} catch (Exception e) {
					LogUtils.e(Log.getStackTraceString(e));
				}
			}

			// The body must be a JSON object containing both "returncode" and "returnmsg". If
			// either is missing, getString throws even when the code would be C0000, and the
			// listener gets 603 with the exception text.
			private void doSuccess(Context ctx, String returnMsg) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(returnMsg);
				} catch (JSONException e) {
					LogUtils.e(Log.getStackTraceString(e));
					rs.onServiceFail(EXCEPTION_JSONOBJECT_FAIL, returnMsg);
					return;
				}
				try {
					String returncode = jsonObject.getString("returncode");
					String returnmsg = jsonObject.getString("returnmsg");
					if (SUCCESS_CODE.equals(returncode)) {
						// Passes the whole raw body, not returnmsg, so the listener parses its own
						// data from it.
						rs.onServiceSuccess(returnMsg);//資料為json字串
					} else if (ERROR_CODE.equals(returncode)) {
						rs.onServiceFail(SUSPEND_SERVICE_ANNOUNCEMENT, returnmsg);//暫停服務公告
					} else if (USER_3G_CANNOT_USE.equals(returncode)) {
						rs.onServiceFail(EXCEPTION_USER_3G_CANNOT_USE, returnmsg);//3g 系統維護
					} else {
						rs.onServiceFail(EXCEPTION_IO, returnmsg);//異常訊息
					}
				} catch (JSONException e) {
					LogUtils.e(Log.getStackTraceString(e));
					rs.onServiceFail(EXCEPTION_IO, e.getMessage());
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Declares the same two callbacks that send invokes on its BaseRS argument: success with the
	 * raw JSON body, and failure with a numeric code and text.
	 */
	public interface IServiceListener {
		/**
		 * 當服務成功
		 *
		 * @param message
		 */
		void onServiceSuccess(String message);

		/**
		 * 當服務失敗
		 *
		 * @param resultCode
		 * @param message
		 */
		void onServiceFail(int resultCode, String message);
	}
}
