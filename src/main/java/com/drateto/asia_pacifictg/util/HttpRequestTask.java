/*
 * Runs one HTTP request against the app's REST server on an AsyncTask and reports the outcome to a
 * BaseRS callback. doInBackground joins HttpUtils.baseUrl and the path, sets headers for the
 * method, writes any body, reads the reply and packs it into one coded string. onPostExecute
 * splits that string on the main thread and turns the code into a callback. Codes other than 200
 * become failures with a localized message; a 200 body goes to handleResponse, which reads the
 * JSON returncode to choose success or failure. The shared HttpUtils.isConncction flag is cleared
 * whenever a result arrives.
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.BaseRS;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import app.log.LogUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An AsyncTask object can be executed only once, so each request needs a new instance.
 */
class HttpRequestTask extends AsyncTask<Void, Void, String> {
    final String path;
    final String method;
    final Context context;
    /**
     * An empty string means no override: only the token stored in preferences under "Accesstoken"
     * is sent.
     */
    final String accessToken;
    final String body;
    /**
     * Gets exactly one onServiceSuccess or onServiceFail call per finished request, unless
     * decoding in onPostExecute throws first.
     */
    final BaseRS callback;

    HttpRequestTask(String path, String method, Context context, String accessToken, String body, BaseRS callback) {
        this.path = path;
        this.method = method;
        this.context = context;
        this.accessToken = accessToken;
        this.body = body;
        this.callback = callback;
    }

    /**
     * A cancelled task never reaches onPostExecute, and this override does nothing, so the
     * callback gets no call at all.
     */
    @Override
    protected void onCancelled() {

    }

    // Returns "<code>@@<payload>", decoded again in onPostExecute
    @Override
    protected String doInBackground(Void... unused) {
        String result = "";

        URL url;
        HttpURLConnection conn = null;
        DataOutputStream os;
        InputStream is = null;

        String urlParams = path;
        // The path is appended with no separator, so it must be relative to baseUrl, as in
        // "APTGMobileWeb/rest/login/...".
        String strURL = HttpUtils.baseUrl + urlParams;
        LogUtils.debug(HttpUtils.TAG, strURL);

        try {
            url = new URL(strURL);
            conn = (HttpURLConnection) url.openConnection();

            //Send request GET
            if ("GET".equals(method)) {
                conn.setRequestMethod(method);
                conn.setUseCaches(false);
                // baseTimeout is taken as seconds; for example, 30 becomes 30000 ms for both the
                // connect and the read timeout.
                conn.setConnectTimeout(HttpUtils.baseTimeout * 1000);
                conn.setReadTimeout(HttpUtils.baseTimeout * 1000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                // Login paths are sent without the stored token, while POST and PUT always attach
                // it.
                if(!urlParams.startsWith("APTGMobileWeb/rest/login/")){
                    conn.setRequestProperty("accesstoken", PrefsHelper.getString(context, "Accesstoken"));
                    LogUtils.debug("!urlParams.startsWith(\"APTGMobileWeb/rest/login/\")");
                }

                conn.setRequestProperty("platform", "G");
                conn.setRequestProperty("devicename", Build.MODEL);
                conn.setRequestProperty("osver", Build.VERSION.RELEASE);
                conn.setRequestProperty("appver", AppInfoUtil.getVersionName(context));
                conn.setRequestProperty("appid", "11");

                // setRequestProperty replaces an earlier value, so a non-empty accessToken
                // overrides the stored token set above.
                if (!"".equals(accessToken)) {
                    conn.setRequestProperty("accesstoken", accessToken);
                    LogUtils.debug(HttpUtils.TAG, "accesstoken  headerParams= ***");
                }
            } else if ("POST".equals(method)) {
                //Send request POST

                conn.setRequestMethod(method);

                conn.setDoOutput(true);
                conn.setDoInput(true);

                conn.setUseCaches(false);
                conn.setConnectTimeout(HttpUtils.baseTimeout * 1000);
                conn.setReadTimeout(HttpUtils.baseTimeout * 1000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("accesstoken", PrefsHelper.getString(context, "Accesstoken"));
                conn.setRequestProperty("platform", "G");
                conn.setRequestProperty("devicename", Build.MODEL);
                conn.setRequestProperty("osver", Build.VERSION.RELEASE);
                conn.setRequestProperty("appver", AppInfoUtil.getVersionName(context));
                conn.setRequestProperty("appid", "11");

                if (!"".equals(accessToken))
                    conn.setRequestProperty("accesstoken", accessToken);

                // Opening the output stream sends the headers, so every setRequestProperty call
                // must come before it.
                os = new DataOutputStream(conn.getOutputStream());

                // getBytes uses the platform default charset, which on Android is UTF-8 and
                // matches the declared Content-Type.
                os.write(body.getBytes());
                os.flush();
                os.close();
            } else if ("PUT".equals(method)) {
                //Send request PUT

                conn.setRequestMethod(method);

                conn.setDoOutput(true);
                conn.setDoInput(true);

                conn.setUseCaches(false);
                conn.setConnectTimeout(HttpUtils.baseTimeout * 1000);
                conn.setReadTimeout(HttpUtils.baseTimeout * 1000);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("accesstoken", PrefsHelper.getString(context, "Accesstoken"));
                conn.setRequestProperty("platform", "G");
                conn.setRequestProperty("devicename", Build.MODEL);
                conn.setRequestProperty("osver", Build.VERSION.RELEASE);
                conn.setRequestProperty("appver", AppInfoUtil.getVersionName(context));
                conn.setRequestProperty("appid", "11");

                if (!"".equals(accessToken))
                    conn.setRequestProperty("accesstoken", accessToken);

                // The body is written as for POST. setDoOutput(true)
                // above is needed before getOutputStream.
                os = new DataOutputStream(conn.getOutputStream());

                os.write(body.getBytes());
                os.flush();
                os.close();
            }

            is = conn.getInputStream();
            // The full body is read before the status code is checked, so a 200 body is already in
            // hand for the switch below.
            result = HttpUtils.convertStreamToString(is);

            int returnCode = conn.getResponseCode();

            // Statuses are grouped by hundreds: 204 gives 2 and becomes "604@@" plus the status
            // message, 302 becomes 998, any 4xx becomes 1009, and a 5xx becomes 9998.
            switch (returnCode / 100) {
                case 1:
                    result = "9998@@" + conn.getResponseMessage();
                    break;
                case 2:
                    // Only an exact 200 keeps the body as the payload.
                    if (returnCode == 200)
                        result = returnCode + "@@" + result;
                    else
                        result = "604@@" + conn.getResponseMessage();
                    break;
                case 3:
                    result = "998@@" + conn.getResponseMessage();
                    break;
                case 4:
                    result = "1009@@" + conn.getResponseMessage();
                    break;
                case 5:
                    result = "9998@@" + conn.getResponseMessage();
                    break;
                default:
                    result = "9998@@" + conn.getResponseMessage();
                    break;
            }
        } catch (ConnectTimeoutException e) {
            LogUtils.debug(HttpUtils.TAG, e.getMessage());
            result = "408@@" + e.getMessage();
        } catch (SocketTimeoutException e) {
            LogUtils.debug(HttpUtils.TAG, e.getMessage());
            result = "408@@" + e.getMessage();
        } catch (FileNotFoundException e) {
            LogUtils.debug(HttpUtils.TAG, e.getMessage());
            result = "9998@@" + e.getMessage();
        } catch (IOException e) {
            LogUtils.debug(HttpUtils.TAG, e.getMessage());
            result = "9998@@" + e.getMessage();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtils.debug(Log.getStackTraceString(e));
                }
            }
            try {
                conn.disconnect();
            } catch (Exception e) {
                LogUtils.debug(Log.getStackTraceString(e));
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        LogUtils.debug(HttpUtils.TAG, "result: " + result);

        // Cleared before decoding, so the flag is reset even if parsing below throws.
        HttpUtils.isConncction = false;

        try {
            // Everything after the first "@@" is kept. "200@@a@@b" yields "a@@b".
            // "200@@" splits to ["200", ""], so returnValue is empty.
            String[] split = result.split("@@", 2);
            String returnCode = split[0];
            String returnValue = result;

            if (split.length > 1) {
                returnValue = split[1];
            }

            // For example, "408@@Read timed out" gives 408, and the raw exception text is replaced
            // by a localized message; "9998@@..." shows the msg_exception_4xx text.
            switch (Integer.parseInt(returnCode)) {
                case 200:
                    handleResponse(context, returnValue);
                    break;
                case 404:
                    callback.onServiceFail(404, returnValue);
                    break;
                case 408:
                    callback.onServiceFail(408, context.getString(R.string.msg_exception_1xx));
                    break;
                case 500:
                    callback.onServiceFail(500, returnValue);
                    break;
                case 504:
                    callback.onServiceFail(504, context.getString(R.string.msg_exception_1xx));
                    break;
                case 604:
                    callback.onServiceFail(604, context.getString(R.string.msg_exception_2xx));
                    break;
                case 998:
                    callback.onServiceFail(998, context.getString(R.string.msg_exception_3xx));
                    break;
                case 1004:
                    callback.onServiceFail(1004, context.getString(R.string.msg_exception_5xx));
                    break;
                case 1009:
                    callback.onServiceFail(1009, context.getString(R.string.msg_exception_4xx));
                    break;
                case 9998:
                    callback.onServiceFail(9998, context.getString(R.string.msg_exception_4xx));
                    break;
                default:
                    // Any code not listed still produces a failure, with the generic default
                    // message.
                    callback.onServiceFail(Integer.parseInt(returnCode), context.getString(R.string.msg_exception_default));
                    break;
            }

            if (Integer.parseInt(returnCode) != 200){
                LogUtils.debug(HttpUtils.TAG, "returnCode: " + returnCode + " ,returnMsg:" + returnValue);
            }
        } catch (Exception e) {
            LogUtils.debug(Log.getStackTraceString(e));
        }
    }

    /**
     * handleResponse needs a JSON object with both "returncode" and "returnmsg". A body that is
     * not JSON fails with 606 and the raw text. C0000 passes the whole raw string to
     * onServiceSuccess. C9999 maps to 9998 and D7777 to 7777, and any other code gives 603.
     */
    private void handleResponse(Context context, String strResult) {
        JSONObject joRoot;
        try {
            joRoot = new JSONObject(strResult);
        } catch (JSONException e) {
            LogUtils.debug(Log.getStackTraceString(e));
            callback.onServiceFail(606, strResult);
            return;
        }

        try {
            // getString throws when a key is absent, so even a C0000 reply without "returnmsg"
            // ends up as a 603 failure carrying the exception message.
            String returnCode = joRoot.getString("returncode");
            String returnMsg = joRoot.getString("returnmsg");
            if ("C0000".equals(returnCode)) {
                callback.onServiceSuccess(strResult);
            } else if ("C9999".equals(returnCode)) {
                callback.onServiceFail(9998, returnMsg);
            } else if ("D7777".equals(returnCode)) {
                callback.onServiceFail(7777, returnMsg);
            } else {
                callback.onServiceFail(603, returnMsg);
            }
        } catch (JSONException e) {
            LogUtils.debug(Log.getStackTraceString(e));
            callback.onServiceFail(603, e.getMessage());
        }
    }

}
