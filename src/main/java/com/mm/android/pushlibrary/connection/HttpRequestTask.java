/*
 * Runs HttpConnector.sendRequest on an AsyncTask background thread and hands the outcome to a
 * listener on the main thread. During doInBackground a RequestCallbackAdapter stores the
 * connector's callback into response or exception; doInBackground returns response, and
 * onPostExecute dispatches it again to the caller's listener. That final callback is chosen from
 * the HTTP code alone, so a 200 reply whose return code is not "0000" reaches onRSSuccess here.
 */
package com.mm.android.pushlibrary.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.mm.android.pushlibrary.util.LogUtils;
import com.mm.android.pushlibrary.data.common.ReqObject;
import com.mm.android.pushlibrary.data.common.RespObject;

import java.lang.ref.WeakReference;

public class HttpRequestTask extends AsyncTask<Void, Integer, RespObject> {

    static final String logTag = LogUtils.getTag(HttpRequestTask.class);

    /**
     * Held weakly so a pending task does not keep the Context from being collected; get() may
     * return null.
     */
    private WeakReference<Context> contextRef;

    private String url;

    private ReqObject request;

    private ConnectionRSListener listener;

    /**
     * Package-private so RequestCallbackAdapter can set it on the background thread; stays null
     * when the connector reported an exception.
     */
    RespObject response;

    /**
     * Set only through onRSException and read in deliverResult when response is null.
     */
    Exception exception;

    public HttpRequestTask(Context context, String url,
                           ReqObject request, ConnectionRSListener listener) {
        contextRef = new WeakReference<>(context);
        this.url = url;
        this.request = request;
        this.listener = listener;
        this.response = null;
        this.exception = null;
    }

    /**
     * Body of doInBackground: the connector calls the adapter synchronously, so the fields are
     * already filled when sendRequest returns.
     */
    protected RespObject executeRequest(Void... params) {
        LogUtils.logInfo(logTag, "======doInBackground=start");
        RequestCallbackAdapter listenerAdapter = new RequestCallbackAdapter(this);
        HttpConnector.sendRequest(contextRef.get(), this.url, this.request, listenerAdapter);
        LogUtils.logInfo(logTag, "======doInBackground=end");
        if (null != this.response) {
            LogUtils.logInfo(logTag, "======doInBackground=end=inCallbackRespObject="
                    + this.response);
        }
        LogUtils.logInfo(logTag, "======doInBackground=end=inCallbackException="
                + this.exception);
        return this.response;
    }

    /**
     * Body of onPostExecute, run on the main thread with the value executeRequest returned.
     */
    protected void deliverResult(RespObject respObject) {
        LogUtils.logInfo(logTag, "======onPostExecute====start===");
        if (respObject != null) {
            // Relies on each non-null response having a header with an HTTP code, which
            // HttpConnector sets on both its parsed and its built responses.
            if (respObject.getRespHeader().getRespHttpCode().equals("200")) {
                LogUtils.logInfo(logTag, "======onPostExecute=====final callback onRSSuccess");
                this.listener.onRSSuccess(respObject);
            } else {
                LogUtils.logInfo(logTag, "======onPostExecute=====final callback onRSFail");
                this.listener.onRSFail(respObject);
            }
        } else {
            LogUtils.logInfo(logTag, "======onPostExecute=====final callback onRSException");
            this.listener.onRSException(this.exception);
        }
        LogUtils.logInfo(logTag, "======onPostExecute====end===");
    }

    @Override
    protected RespObject doInBackground(Void... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(RespObject respObject) {
        deliverResult(respObject);
    }

}
