/*
 * Bridges HttpConnector's callbacks into an HttpRequestTask by writing straight into its
 * package-private fields: success and failure both store the RespObject in response, and an
 * exception is stored in exception. It logs under the task's tag and makes no decision itself;
 * HttpRequestTask.deliverResult later chooses the final callback.
 */
package com.mm.android.pushlibrary.connection;

import com.mm.android.pushlibrary.util.LogUtils;
import com.mm.android.pushlibrary.data.common.RespObject;

class RequestCallbackAdapter implements ConnectionRSListener {

    final HttpRequestTask task;

    RequestCallbackAdapter(HttpRequestTask rsTask) {
        task = rsTask;
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        LogUtils.logInfo(HttpRequestTask.logTag, "====doInBackground==== onRSSuccess");
        task.response = respObject;
    }

    @Override
    public void onRSFail(RespObject respObject) {
        LogUtils.logInfo(HttpRequestTask.logTag, "====doInBackground==== onRSFail");
        task.response = respObject;
    }

    @Override
    public void onRSException(Exception exception) {
        LogUtils.logInfo(HttpRequestTask.logTag, "====doInBackground==== onRSException");
        task.exception = exception;
    }

}
