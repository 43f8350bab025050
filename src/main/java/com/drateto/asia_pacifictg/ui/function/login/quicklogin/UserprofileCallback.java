/*
 * Handles the userprofile reply, which is requested when geslogin finished without a selected
 * number. On success it makes the returned phone number the selected account and, when no account
 * map exists, creates one from that number and the stored UserToken. It then starts push
 * registration and the wfid request; a null reply stops there. Failure with code 9998 ends with
 * the service-paused result; any other failure still requests wfid.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.drateto.asia_pacifictg.legacy.api.Bean_Userprofile_RS;

import java.util.LinkedHashMap;
import java.util.Map;

import prefs.PreferenceUtils;
import account.AccountStore;
import dialogs.DialogHelper;

public final class UserprofileCallback implements Bean_Userprofile_RS.IUserprofileRSListener {
    final Dialog dialog;
    final QuickLoginActivity activity;
    UserprofileCallback(Dialog dialog, QuickLoginActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onUserprofileSuccess(@Nullable Bean_Userprofile_RS.UserprofileRSData dataRSUserProfile) {
        DialogHelper.INSTANCE.dismiss(dialog);

        if (dataRSUserProfile != null)
        {
            QuickLoginActivity mActivity = activity;
            AccountStore ref = AccountStore.INSTANCE;
            ref.selectAccount(dataRSUserProfile.getPhoneno());
            // An existing map is left untouched; only a missing one is seeded with this single
            // entry.
            if (ref.getAccounts() == null) {
                Map<String, String> accounts = new LinkedHashMap<>();
                accounts.put(dataRSUserProfile.getPhoneno(), PreferenceUtils.get("UserToken", ""));
                ref.setAccounts(accounts);
            }
            QuickLoginActivity.startPushRegistration(mActivity);
            QuickLoginActivity.startWfidRequest(mActivity);
        }
    }

    @Override
    public void onUserprofileFail(int responseCode, String errorName) {
        DialogHelper.INSTANCE.dismiss(dialog);
        if (responseCode == 9998)
        {
            // 服務暫停
            Intent back = new Intent().putExtra("KEY_SERVICE_PAUSED", true);
            activity.setResult(Activity.RESULT_OK, back);
            activity.finish();
        } else
        {
            // 繼續向WFID取資料
            QuickLoginActivity.startWfidRequest(activity);
        }
    }


}
