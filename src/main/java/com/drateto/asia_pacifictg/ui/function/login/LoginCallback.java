/*
 * Handles the login response for NumberSettingActivity and always dismisses the progress dialog
 * first. It then reports an error, or flags a paused service back to the caller. On result "1" it
 * saves the number and access token, refreshes the push subscription and opens OTP verification.
 */
package com.drateto.asia_pacifictg.ui.function.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatEditText;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_Login_RS;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import views.ViewIds;

import prefs.PreferenceUtils;

import account.AccountStore;

import helper.DialogHelper;

import logging.LogUtils;

public final class LoginCallback implements Bean_Login_RS.ILoginRSListener {
    final NumberSettingActivity activity;

    final Dialog dialog;

    /**
     * Package-private; requestLogin builds it with the progress dialog it must dismiss.
     */
    LoginCallback(Dialog dialog2, NumberSettingActivity numberSettingActivity) {
        this.dialog = dialog2;
        this.activity = numberSettingActivity;
    }

    @Override
    public void onLoginFail(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        LogUtils.debug(NumberSettingActivity.getLogTag(), Intrinsics.stringPlus("onLoginFail= ", str));
        DialogHelper.INSTANCE.dismissProgress(this.dialog);
        // Code 9998 is not shown to the user. Instead the activity returns -1 (RESULT_OK) with
        // KEY_SERVICE_PAUSED set to true and closes. Its onActivityResult forwards this same extra
        // from OTP verification.
        if (i == 9998) {
            this.activity.setResult(-1, new Intent().putExtra("KEY_SERVICE_PAUSED", true));
            this.activity.finish();
            return;
        }
        DialogHelper.INSTANCE.showMessage(this.activity, str);
    }

    @Override
    public void onLoginSuccess(Bean_Login_RS.LoginRSData loginRSData) {
        Unit unit;
        DialogHelper.INSTANCE.dismissProgress(this.dialog);
        // A null payload leaves unit null, which routes to the generic error message below.
        if (loginRSData == null) {
            unit = null;
        } else {
            NumberSettingActivity numberSettingActivity = this.activity;
            if (Intrinsics.areEqual(loginRSData.getResult(), "1")) {
                // The number is read back from the input field when the response arrives, not
                // captured when the request was sent.
                String valueOf = String.valueOf(((AppCompatEditText) numberSettingActivity.findCachedView(ViewIds.edtNumber)).getText());
                AccountStore.INSTANCE.setSelectedNumber(valueOf);
                String accesstoken = loginRSData.getAccesstoken();
                Intrinsics.checkNotNullExpressionValue(accesstoken, "dataRSLogin.accesstoken");
                PreferenceUtils.put("Accesstoken", accesstoken);
                NumberSettingActivity.refreshPushSetting(numberSettingActivity);
                OTPVerificationActivity.Companion companion = OTPVerificationActivity.Companion;
                // Request code 993 is the one NumberSettingActivity.onActivityResult checks. The
                // add-number flag is copied from the activity's own launch intent and defaults to
                // false.
                numberSettingActivity.startActivityForResult(companion.createIntent(numberSettingActivity, numberSettingActivity.getIntent().getBooleanExtra("KEY_IS_ADD_NUMBER", false)), 993);
            } else {
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                String string = numberSettingActivity.getString(R.string.login_response_error);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_response_error)");
                dialogHelper.showMessage(numberSettingActivity, string);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            Context context = this.activity;
            String string = context.getString(R.string.login_response_error);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_response_error)");
            dialogHelper.showMessage(context, string);
        }
    }
}
