/*
 * Takes the result of a Firebase instance-ID token request and passes MainActivity.setPush the
 * token, a Base64-encoded account key and a receive flag. A failed task, or any exception while
 * reading the result, sends three empty strings instead.
 */
package com.drateto.asia_pacifictg;

import android.util.Log;

import app.codec.Base64Util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPushHelper;

class PushTokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
    final MainActivity activity;

    PushTokenCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(activity.tag, "getInstanceId failed", task.getException());
            activity.setPush("", "", "");
        } else {
            try {
                // Get new Instance ID token
                String deviceToken = task.getResult().getToken();
                // The token is also stored in the static AppConfig.serverHost.
                AppConfig.serverHost = deviceToken;
                String sp_isReceive = MMPushHelper.getSP_isReceive(activity);
                // An empty stored receive flag defaults to Y; any other stored value is passed as
                // is.
                if ("".equalsIgnoreCase(sp_isReceive)) {
                    sp_isReceive = "Y";
                }
                // The saved domainKey is trimmed before encoding; any exception in this block ends
                // in the catch below.
                String accData = PrefsHelper.getString(activity, "domainKey").trim();
                String account_key = Base64Util.encode(accData);

                activity.setPush(deviceToken, account_key, sp_isReceive);
            } catch (Exception e) {
                activity.setPush("", "", "");
            }

        }
    }
}
