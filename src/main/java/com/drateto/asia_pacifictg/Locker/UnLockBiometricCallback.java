package com.drateto.asia_pacifictg.Locker;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Of the four callbacks only a() and c() act. d() and a(int, CharSequence) ignore their events.
 */
class UnLockBiometricCallback extends d.d.b.a.a.a_2.b_2 {
    final UnLockActivity activity;

    UnLockBiometricCallback(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void d() {}

    @Override
    public void a() {
        DialogUtils.showInfoDialog(activity,
                activity.getString(R.string.msg_title),
                activity.getString(R.string.biometrics_error),
                null);
    }

    @Override
    public void a(int errMsgId, CharSequence errString) {
    }

    @Override
    public void c() {
        // hasNetwork is set before loginWithToken runs, so it already holds during that call.
        AppConfig.hasNetwork = true;
        activity.loginWithToken();
    }
}
