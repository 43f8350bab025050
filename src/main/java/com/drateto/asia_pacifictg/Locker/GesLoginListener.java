/*
 * Handles the result of a gesture login request made by UnLockActivity. On failure it clears the
 * network flag and, depending on the result code, either shows a message dialog that finishes the
 * activity or opens the suspended-service screen. On success it clears the unlock requirement,
 * copies response fields into AppConfig, saves the access token, sends a reception report built
 * from the stored history map and closes the progress dialog. It then either registers for push
 * and calls requestWfid on the activity, or calls requestUserProfile.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.text.TextUtils;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;

import java.util.HashMap;
import java.util.Map;

import app.codec.Base64Util;
import app.log.LogUtils;

class GesLoginListener implements Bean_GesLogin_RS.IGesLoginRSListener {
    final UnLockActivity activity;

    GesLoginListener(UnLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGesLoginFail(int i, String str) {
        LogUtils.debug(this.activity.tag, "@@!!!!!!!!!!!!!!!!onLoginFail= " + str);
        AppConfig.hasNetwork = false;
        // Code 7777 and every code other than 9998 end in a dialog whose button finishes the
        // activity; 7777 closes the progress dialog before showing it, the others after.
        if (i == 7777) {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
            DialogUtils.showInfoDialog(this.activity, this.activity.getString(R.string.msg_normal_title), str, new LoginFailFinishListener(this));
        } else if (i != 9998) {
            DialogUtils.showInfoDialog(this.activity, this.activity.getString(R.string.msg_normal_title), str, new LoginErrorFinishListener(this));
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } else {
            // Code 9998 opens SuspendServiceAnnouncement without closing the progress dialog or
            // finishing the activity.
            Intent intent = new Intent(this.activity, SuspendServiceAnnouncement.class);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public void onGesLoginSuccess(Bean_GesLogin_RS.GesLoginRSData gesLoginRSData) {
        AppConfig.unlockRequired = false;
        // A null response still goes on below, just without updating AppConfig or the stored
        // token.
        if (gesLoginRSData != null) {
            LogUtils.debug(this.activity.tag, "@@!!!!!!!!!!!!!!!onLoginSuccess");
            AppConfig.statusText = gesLoginRSData.getPaymenttype();
            AppConfig.versionText = gesLoginRSData.getNetworktype();
            AppConfig.offlineMode = TextUtils.equals(gesLoginRSData.getIsXRole(), "Y");
            PrefsHelper.putString(this.activity, "Accesstoken", gesLoginRSData.getAccesstoken());
        }
        Gson gson = new Gson();
        String str = "";
        // The history is read as plain JSON, not Base64 like the domain key, and parsed into a
        // string map for the report.
        String historyString = PrefsHelper.getString(this.activity, "allHistoryString");
        Map<String, String> map = new HashMap<>();
        map = gson.fromJson(historyString, new LockSettingsMapType(this).getType());
        ActivityBase.sendReceptionReport(this.activity, map);
        MainActivity.bSaveHistory = true;
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // str is the empty string, so this branch runs whenever the stored domainKey is not blank
        // after trimming; the profile request runs only when it is blank.
        if (!str.equalsIgnoreCase(PrefsHelper.getString(this.activity, "domainKey").trim())) {
            LogUtils.debug(this.activity.tag, "@@!!!!!!!!!!!!!!!DOMAIN_KEY= " + Base64Util.decode(PrefsHelper.getString(this.activity, "domainKey").trim()));
            // The push service gets the decoded login number, and PushConnectionListener receives
            // the result of the call.
            MMPush.getInstance().PH_RegUpdatePushService("11", AppConfig.serverHost, Base64Util.decode(PrefsHelper.getString(this.activity, "domainKey").trim()), MMPushHelper.getSP_isReceive(this.activity), new PushConnectionListener(this));

            activity.requestWfid();
        } else {
            activity.requestUserProfile();
        }
    }
}
