/*
 * Sends a request object as a JSON POST and reports the result through a ConnectionRSListener,
 * blocking the calling thread until done. sendRequest serializes with Gson, writes the bytes,
 * reads the status and any body with readStream, and disconnects before it picks a callback. A 200
 * body is parsed into a RespObject and goes to onRSSuccess or onRSFail by its return code. Other
 * statuses get a built RespObject through onRSFail, and exceptions go to onRSException. The static
 * timeoutSeconds is shared with TlsSocketFactory, which HTTPS connections use for their sockets.
 */
package com.mm.android.pushlibrary.connection;

import android.content.Context;

import com.mm.android.pushlibrary.util.LogUtils;
import com.mm.android.pushlibrary.data.common.ReqObject;
import com.mm.android.pushlibrary.data.common.RespHeader;
import com.mm.android.pushlibrary.data.common.RespObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnector {

    private static final String logTag = LogUtils.getTag(HttpConnector.class);
    /**
     * Timeout in seconds, multiplied by 1000 for the connect and read timeouts here and for the
     * socket timeout in TlsSocketFactory; it is public and mutable, so a change applies to
     * connections opened afterwards.
     */
    public static int timeoutSeconds = 30;

    /**
     * Reads the whole stream as UTF-8 text, adding a newline after every line including the last,
     * and closes the stream; read errors are only logged, so the text read so far is returned.
     */
    private static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        } catch (Exception e) {
            LogUtils.logInfo(logTag, e.getMessage());
        }
        String strLine;
        StringBuffer sb = new StringBuffer();
        try {
            while ((strLine = reader.readLine()) != null) {
                sb.append(strLine + "\n");
            }
        } catch (Exception e) {
            LogUtils.logInfo(logTag, e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtils.logInfo(logTag, e.getMessage());
            }
        }
        return sb.toString();
    }

    /**
     * Blocks until the exchange ends and calls rsListener on the calling thread, so it must not
     * run on the Android main thread, where network access is refused.
     */
    public static void sendRequest(Context context, String endpoint, ReqObject requestObject, ConnectionRSListener rsListener) {
        HttpURLConnection httpUrlConnection = null;
        InputStream inputStream = null;
        String statusMsg = "";
        String result = null;
        // Stays 999 when an exception is thrown before the response code is read, such as a
        // connect failure or timeout.
        int statusCode = 999;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonStr = gson.toJson(requestObject);
            LogUtils.logInfo(logTag, "Connection_URL=" + endpoint);
            LogUtils.logInfo(logTag, jsonStr);
            byte[] postData = jsonStr.getBytes("UTF-8");
            URL connectURL = new URL(endpoint);
            httpUrlConnection = (HttpURLConnection) connectURL.openConnection();
            // Only HTTPS connections get the custom factory, which limits their sockets to TLS 1.1
            // and 1.2.
            if (httpUrlConnection instanceof HttpsURLConnection)
                ((HttpsURLConnection) httpUrlConnection).setSSLSocketFactory(new TlsSocketFactory());
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            // Sends a Content-Length of exactly postData.length instead of chunked encoding, so
            // the bytes written below must match this count.
            httpUrlConnection.setFixedLengthStreamingMode(postData.length);
            httpUrlConnection.setConnectTimeout(timeoutSeconds * 1000);
            httpUrlConnection.setReadTimeout(timeoutSeconds * 1000);
            httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            DataOutputStream datastream = new DataOutputStream(httpUrlConnection.getOutputStream());
            datastream.write(postData);
            datastream.flush();
            datastream.close();
            // Asking for the response message sends the request if needed and reads the status
            // line; a connect or read timeout surfaces here as an exception.
            statusMsg = httpUrlConnection.getResponseMessage();
            statusCode = httpUrlConnection.getResponseCode();
            LogUtils.logVerbose(logTag, "Http statusCode=" + statusCode + "," + statusMsg);
            Map<String, List<String>> map = httpUrlConnection.getHeaderFields();
            LogUtils.logInfo(logTag, "Printing Response Header...");
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                LogUtils.logInfo(logTag, "Key : " + entry.getKey() + " ,Value : " + entry.getValue());
            }
            // Only a 200 keeps its body for parsing; 204, 205, 403 and 405 get fixed messages, and
            // any other code reads the error stream into result for logging before being marked
            // "Error".
            if (statusCode == HttpURLConnection.HTTP_OK) {
                if ((inputStream = (InputStream) httpUrlConnection.getContent()) != null) {
                    result = readStream(inputStream);
                    LogUtils.logInfo(logTag, "==========200==Response============");
                    // log long responses in chunks of 2000 characters
                    if (result.length() > 2000) {
                        LogUtils.logInfo(logTag, "result.length = " + result.length());
                        // Example: a 4500-character result gives loopCount 2, logging characters
                        // 0-1999, 2000-3999 and the last 500 from substring(4000).
                        int loopCount = result.length() / 2000;
                        for (int i = 0; i <= loopCount; i++) {
                            if (((i + 1) * 2000) >= result.length()) {
                                LogUtils.logInfo(logTag, "chunk " + i + " of " + loopCount + "＝ " + result.substring(i * 2000));
                            } else {
                                LogUtils.logInfo(logTag, "chunk " + i + " of " + loopCount + "＝ " + result.substring(i * 2000, (i + 1) * 2000));
                            }
                        }
                    } else {
                        LogUtils.logInfo(logTag, result);
                    }
                } else {
                    // Caught by the handler below, so a 200 reply without content is reported
                    // through onRSException.
                    throw new Exception("http200, but return content is null");
                }
            } else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                statusMsg = "No Content";
            } else if (statusCode == HttpURLConnection.HTTP_RESET) {
                statusMsg = "Reset Content";
                inputStream = (InputStream) httpUrlConnection.getContent();
                if (inputStream != null) {
                    result = readStream(inputStream);
                    LogUtils.logInfo(logTag, "==========205=iStream=Response============");
                    LogUtils.logInfo(logTag, result);
                }
            } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                statusMsg = "Forbidden";
            } else if (statusCode == HttpURLConnection.HTTP_BAD_METHOD) {
                statusMsg = "MethodNotAllowed";
            } else {
                inputStream = httpUrlConnection.getErrorStream();
                if (inputStream != null) {
                    result = readStream(inputStream);
                    LogUtils.logInfo(logTag, "===========errStream=Response============");
                    LogUtils.logInfo(logTag, result);
                }
                statusMsg = "Error";
            }
        } catch (Exception e) {
            LogUtils.logInfo(logTag, "=========Exception===========e=" + e.toString());
            LogUtils.logInfo(logTag, e.getMessage());
            RespObject respObject = new RespObject();
            RespHeader respHeader = new RespHeader();
            respHeader.setRespHttpCode(statusCode + "");
            respHeader.setRespHttpMsg(e.getMessage());
            respObject.setRespHeader(respHeader);
            // The exception reaches the listener directly and the method returns, so the code
            // after the try block only runs when the exchange finished without one.
            rsListener.onRSException(e);
            return;
        } finally {
            // Runs on every path, including the early return; on the normal path the connection is
            // released before any listener call, since result is already a String.
            if (null != httpUrlConnection) {
                httpUrlConnection.disconnect();
            }
        }
        if (statusCode == HttpURLConnection.HTTP_OK) {
            RespObject respObject = null;
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            try {
                // Any exception while parsing or reading the header is caught below and reported
                // through onRSException instead of onRSFail.
                respObject = gson.fromJson(result, RespObject.class);
                // The HTTP code and message are written into the parsed header so callers read
                // them the same way as on the built failure responses below.
                respObject.getRespHeader().setRespHttpCode("200");
                respObject.getRespHeader().setRespHttpMsg("OK");
                LogUtils.logInfo(logTag, "===========HttpCode200============");
                String resultCode = respObject.getRespHeader().getReturnCode();
                // A return code of "0000" means success; any other value, including a null one,
                // goes to onRSFail.
                if ("0000".equals(resultCode)) {
                    LogUtils.logInfo(logTag, "===========rsListener.onRSSuccess============");
                    rsListener.onRSSuccess(respObject);
                } else {
                    LogUtils.logInfo(logTag, "===========rsListener.onRSFail============");
                    rsListener.onRSFail(respObject);
                }
            } catch (Exception e) {
                LogUtils.logInfo(logTag, "=========httpCode=200=====Exception=" + e.toString());
                rsListener.onRSException(e);
            }
        } else {
            // Non-200 replies carry no parsed body: the listener gets a fresh RespObject whose
            // header holds only the HTTP code and the message chosen above, e.g. "403" and
            // "Forbidden".
            RespObject reqObj = new RespObject();
            RespHeader respHeader = new RespHeader();
            respHeader.setRespHttpCode(statusCode + "");
            respHeader.setRespHttpMsg(statusMsg);
            reqObj.setRespHeader(respHeader);
            LogUtils.logInfo(logTag, "==========HttpCode isn't 200===========");
            rsListener.onRSFail(reqObj);
        }
    }

}
