/*
 * Reacts to biometric authentication on the unlock screen. Lockout shows an error notice with no
 * button handler. Success marks the network as available in AppConfig and continues with token
 * login on the activity.
 */
package com.drateto.asia_pacifictg.Locker;

import com.aptg.gtapp.R;
import app.biometric.auth.BiometricHelper;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Of the four callbacks only onLockedOut() and onSucceeded() act. onAuthFailed() and
 * onError(int, CharSequence) ignore their events.
 */
class UnLockBiometricCallback extends BiometricHelper.SimpleAuthCallback {
    final UnLockActivity activity;

    UnLockBiometricCallback(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAuthFailed() {}

    @Override
    public void onLockedOut() {
        DialogUtils.showInfoDialog(activity,
                activity.getString(R.string.msg_title),
                activity.getString(R.string.biometrics_error),
                null);
    }

    @Override
    public void onError(int errMsgId, CharSequence errString) {
    }

    @Override
    public void onSucceeded() {
        // hasNetwork is set before loginWithToken(), so the login starts with the flag already
        // true.
        AppConfig.hasNetwork = true;
        activity.loginWithToken();
    }
}
