/*
 * Handles the member profile reply for UnLockActivity and always moves it on to the WFID request
 * unless the error code is 9998. A success stores the encoded phone number, starts push
 * registration and then calls requestWfid. A failure closes the progress dialog first and then
 * either opens the suspension announcement or continues.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;

import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Userprofile_RS;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;

import app.log.LogUtils;
import app.codec.Base64Util;

/** 會員資料回調（成功或失敗）。 */
class UserprofileListener implements Bean_Userprofile_RS.IUserprofileRSListener {
    final UnLockActivity activity;

    UserprofileListener(UnLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserprofileSuccess(Bean_Userprofile_RS.UserprofileRSData userprofileRSData) {
        LogUtils.debug("@@!!!!!onUserprofileSuccess " + userprofileRSData.getPhoneno());
        // The Base64 form of the phone number is stored as "domainKey", while the push
        // registration below is given the raw number.
        String sENCode = Base64Util.encode(userprofileRSData.getPhoneno());
        LogUtils.debug("@@!!!!!onUserprofileSuccess sENCode= " + sENCode);
        PrefsHelper.putString(activity, "domainKey", sENCode);
        // Registration is fired without waiting: requestWfid runs right after, and
        // PushRegisterListener does nothing with the reply.
        MMPush.getInstance().PH_RegUpdatePushService(
                "11",
                AppConfig.serverHost,
                userprofileRSData.getPhoneno(),
                MMPushHelper.getSP_isReceive(activity),
                new PushRegisterListener(this));
        activity.requestWfid();
    }

    @Override
    public void onUserprofileFail(int errCode, String errMsg) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onUserprofileFail= " + errMsg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // Code 9998 opens the suspension announcement and stops the chain; any other failure is
        // not fatal and the WFID step still runs.
        if (errCode == 9998) {
            Intent intent = new Intent(activity, SuspendServiceAnnouncement.class);
            activity.startActivity(intent);
        } else {
            activity.requestWfid();
        }
    }
}
