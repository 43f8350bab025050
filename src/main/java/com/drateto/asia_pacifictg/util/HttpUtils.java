/*
 * Holds shared settings and status codes for network requests and starts those requests. init
 * stores the base URL and timeout in static fields. send checks that init ran and that the network
 * is available, then runs an HttpRequestTask on the AsyncTask thread pool. A failed check goes to
 * the caller's BaseRS as EXCEPTION_NO_INTERNET. convertStreamToString turns a response stream into
 * text.
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.BaseRS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;


public class HttpUtils {
    public final static int EXCEPTION_IO = 603;
    public final static int EXCEPTION_INTERNET_CONNECTION_WEAK = 604; //金鑰交換網路弱
    public final static int EXCEPTION_NO_INTERNET = 605; //網路未連線
    public final static int EXCEPTION_JSONOBJECT_FAIL = 606;
    public static final String USER_3G_CANNOT_USE = "D7777";

    static String baseUrl;
    /**
     * Default used until init(url, timeout) replaces it.
     */
    static int baseTimeout = 90;

    static final String TAG = "HttpUtils";

    public static final String ERROR_CODE = "C9999";
    public static final String SUCCESS_CODE = "C0000";

    public static final int EXCEPTION_FAILED_CONNECTION_STATUS_UNKNOWN = 998;
    public static final int SUSPEND_SERVICE_ANNOUNCEMENT = 9998;


    /**
     * While this is true, send returns at once without starting a request or calling back.
     */
    static boolean isConncction = false;
    public static final int EXCEPTION_NO_INTERNET_CONNECTION = 1004;
    public static final int EXCEPTION_Client_NO_INTERNET_CONNECTION = 1009;


    public HttpUtils() {
    }

    /**
     * Convert InputStream to String
     */
    static String convertStreamToString(InputStream is) {

        BufferedReader reader = null;
        try {
            // readLine below drops line terminators and each line gets "\n" appended, so "a\r\nb"
            // becomes "a\nb\n".
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        } catch (Exception e) {
            LogUtils.debug(Log.getStackTraceString(e));
        }
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            LogUtils.debug(Log.getStackTraceString(e));
        } finally {
            try {
                // The stream is closed here even when reading fails, so callers need not close it.
                is.close();
            } catch (IOException e) {
                LogUtils.debug(Log.getStackTraceString(e));
            }
        }
        return sb.toString();
    }

    /**
     * 確認網路
     */
    private static boolean getConnectionStatus(Context context) {
        boolean connectionstatus = true;
        // 判斷是否有初始化baseUrl
        if (baseUrl == null) {
            try {
                // Throwing and catching at once only produces a stack trace for the log; the
                // method then reports no connection.
                throw new Exception("HttpUtils 尚未初始化，請在程式進入點進行初始化動作(只需一次即可)");
            } catch (Exception e) {
                LogUtils.debug(Log.getStackTraceString(e));
                connectionstatus = false;
                return connectionstatus;
            }
        }

        // 判斷是否有網路連線
        if (!AppInfoUtil.isNetworkAvailable(context)) {
            connectionstatus = false;
            String msg = context.getString(R.string.msg_exception_fail);
        }
        return connectionstatus;
    }

    public interface ResponseCallback {
        void onServiceSuccess(String response);

        void onServiceFail(int code, String response);
    }

    /**
     * 初始化URL
     */
    public static void init(String url) {
        baseUrl = url;
    }

    /**
     * 初始化URL與逾時時間
     */
    public static void init(String url, int timeout) {
        baseUrl = url;
        baseTimeout = timeout;
    }

    /**
     * 送出網路請求
     */
    public static void send(Context context, String postUrl, String code, String body, BaseRS bs, String token) {
        if (isConncction) {
            return;
        }
        if (!getConnectionStatus(context)) {
            // An unset base URL and a missing network both reach the callback as
            // EXCEPTION_NO_INTERNET with the same message.
            bs.onServiceFail(EXCEPTION_NO_INTERNET, context.getString(R.string.msg_exception_fail));
            return;
        }
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing on
        // AsyncTask's default serial executor.
        new HttpRequestTask(postUrl, code, context, token, body, bs).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


}
