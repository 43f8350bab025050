/*
 * Handles the reply to the geslogin request that QuickLoginActivity sends. On success it marks the
 * account as logged in, copies the reply into the shared UserSession and preferences, opens the
 * main page, and then starts the next request. That next request is push registration plus wfid
 * when a number is already selected, and userprofile otherwise. On failure it either ends the
 * activity with the service-paused flag or shows the error and finishes once the user confirms.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_GesLogin_RS;

import java.util.Map;

import prefs.PreferenceUtils;
import account.AccountStore;
import dialogs.DialogHelper;
import session.UserSession;

/**
 * Holds the progress dialog to dismiss and the activity to continue on; requestGesLogin creates a
 * new one for each request.
 */
public final class GesLoginCallback implements Bean_GesLogin_RS.IGesLoginRSListener {
    final Dialog dialog;
    final QuickLoginActivity activity;
    GesLoginCallback (Dialog dialog, QuickLoginActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onGesLoginSuccess(@Nullable Bean_GesLogin_RS.GesLoginRSData dataRSGesLogin) {
        // The progress dialog opened by requestGesLogin is dismissed first, on both the success
        // and the failure paths.
        DialogHelper.INSTANCE.dismiss(dialog);

        AccountStore ref = AccountStore.INSTANCE;
        // Both flags are set even when the reply data is null; only the session fields and the
        // Accesstoken preference depend on the data.
        ref.setLoginFlag(true);
        ref.setSessionFlag(true);
        if (dataRSGesLogin != null)
        {
            UserSession session = ref.getUserSession();
            session.setXRole(dataRSGesLogin.getIsXRole());
            session.setNetworkType(dataRSGesLogin.getNetworktype());
            session.setPaymentType(dataRSGesLogin.getPaymenttype());
            session.setAdult(dataRSGesLogin.getIsadult());
            PreferenceUtils.put("Accesstoken", dataRSGesLogin.getAccesstoken());
        }
        AccountStore store = AccountStore.INSTANCE;
        Map<String, String> menu = store.getMenuItems();
        store.openMainPage(activity, menu);
        // An empty accountNumber means no number is selected yet, so userprofile is fetched first
        // to learn it before wfid is requested.
        boolean registered = QuickLoginActivity.getAccountNumber(activity).length() > 0;
        if (registered) {
            QuickLoginActivity.startPushRegistration(activity);
            QuickLoginActivity.startWfidRequest(activity);
        } else
        {
            QuickLoginActivity.startUserProfileRequest(activity);
        }

    }

    @Override
    public void onGesLoginFail(int responseCode, String errorName) {
        DialogHelper dlg = DialogHelper.INSTANCE;
        dlg.dismiss(dialog);
        // 9998 is the service-paused code: the result intent carries KEY_SERVICE_PAUSED=true,
        // which QuickLoginCompanion.getServicePaused reads back for the caller.
        if (responseCode == 9998)
        {
            // 服務暫停
            Intent back = new Intent().putExtra("KEY_SERVICE_PAUSED", true);
            activity.setResult(Activity.RESULT_OK, back);
            activity.finish();
        } else
        {
            // A null error name becomes an empty message, and the activity finishes only after the
            // user confirms the alert.
            dlg.showAlert(
                    activity, activity.getString(R.string.common_normal_title),
                    errorName == null ? "" : errorName,
                    (dialog, which) -> onConfirmFinish(activity, dialog, which));
        }
    }

    private static void onConfirmFinish(QuickLoginActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }


}
