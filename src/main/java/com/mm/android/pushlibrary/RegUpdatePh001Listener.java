/*
 * Receives the outcome of a PH001 registration call and writes it back into its RegUpdateTask:
 * failures and successes go to task.result, exceptions to task.error. A success that carries a
 * non-empty device id also stores the device id, token, receive flag and whitelist flag in the app
 * preferences before the result is recorded.
 */
package com.mm.android.pushlibrary;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.RespPH001;
import com.mm.android.pushlibrary.data.common.RespObject;
import com.mm.android.pushlibrary.util.AppUtils;
import com.mm.android.pushlibrary.util.LogUtils;

class RegUpdatePh001Listener implements ConnectionRSListener {

    /**
     * The task whose result and error fields every callback fills.
     */
    final MMPush.RegUpdateTask task;

    RegUpdatePh001Listener(MMPush.RegUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onRSFail(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground=PH001 onRSFail=000011");

        task.result = retValue;
    }

    @Override
    public void onRSSuccess(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH001 onRSSuccess=000011");

        // TokenInsert
        RespPH001 respData = (RespPH001) retValue.getRespData(RespPH001.class);

        // A null parse result leaves task.result as it was, so this success path records nothing.
        if (respData != null) {

            String deviceId = respData.getDeviceId();

            // A null or empty device id skips all preference writes, but the response is still
            // stored in task.result.
            if (deviceId != null && deviceId.length() > 0) {

                // Each write opens its own editor. The token saved is the one sent in the request,
                // not one read from the response.
                AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_DEVICE_ID, deviceId).apply();
                AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_TOKEN, task.request.getToken()).apply();

                // After a new device id, the receive flag is taken from the request and whitelist
                // reset to N. Each apply() writes asynchronously.
                AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_IS_RECEIVE, task.request.getIsReceive()).apply();
                AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_IS_WHITELIST, "N").apply();
            }

            task.result = retValue;
        }
    }

    @Override
    public void onRSException(Exception ex) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground=PH001 onRSException=000011");

        task.error = ex;
    }
}
