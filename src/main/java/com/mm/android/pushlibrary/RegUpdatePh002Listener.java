/*
 * Handles the outcome of a PH002 update call for a RegUpdateTask. A success stores the token,
 * receive flag and whitelist flag from the request, and an exception goes to task.error. A failure
 * with return code D0000 clears the stored device id and runs a new registration task with the
 * same request values; its RegUpdateRetryListener then writes the final outcome into this task.
 * Any other failure is stored as task.result.
 */
package com.mm.android.pushlibrary;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.FakeRequestRegObject;
import com.mm.android.pushlibrary.data.common.RespObject;
import com.mm.android.pushlibrary.util.AppUtils;
import com.mm.android.pushlibrary.util.LogUtils;

class RegUpdatePh002Listener implements ConnectionRSListener {

    final MMPush.RegUpdateTask task;

    RegUpdatePh002Listener(MMPush.RegUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onRSFail(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002 onRSFail=000022");

        // Each link is checked for null, so a response without a header or return code falls
        // through to storing the raw response.
        if (retValue != null && retValue.getRespHeader() != null && retValue.getRespHeader().getReturnCode() != null) {

            if (retValue.getRespHeader().getReturnCode().equals("D0000")) {

                LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002  onRSFail , D0000 ");

                AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_DEVICE_ID, "").apply();

                // The retry runs here, on this task's thread, so that it ends before this task does.
                MMPush.RegUpdateTask retry = new MMPush.RegUpdateTask(task.contextRef.get(), new FakeRequestRegObject(
                    task.request.getAppId(), task.request.getToken(), task.request.getDomainKey(), task.request.getIsReceive(),
                    task.request.getIsWhitelist(), new RegUpdateRetryListener(this))); // D0000일 경우 재등록 요청
                retry.onPostExecute(retry.doInBackground());

                // Returning here skips the task.result assignment below. The retry listener's
                // value stays in place; without the return, the D0000 response would overwrite the
                // retry outcome.
                return;
            } else {
                LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002 onRSFail=0000222");
            }
        } else {
            LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002 onRSFail=00002222");
        }

        task.result = retValue;
    }

    @Override
    public void onRSSuccess(RespObject retValue) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002 onRSSuccess=000022");

        // Unlike PH001, the device id is left unchanged and the whitelist flag comes from the
        // request instead of being reset to N.
        AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_TOKEN, task.request.getToken()).apply();
        AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_IS_RECEIVE, task.request.getIsReceive()).apply();
        AppUtils.getPreferences(task.contextRef.get()).edit().putString(BuildConfig.SP_KEY_OF_IS_WHITELIST, task.request.getIsWhitelist()).apply();

        task.result = retValue;
    }

    @Override
    public void onRSException(Exception ex) {

        LogUtils.logInfo(MMPush.TAG, "====RegUpdateAsyncTask===doInBackground= PH002 Exception=");

        task.error = ex;
    }
}
