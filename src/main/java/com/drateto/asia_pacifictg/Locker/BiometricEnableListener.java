/*
 * Handles the OK button of the notice that biometric login was enabled, reaching the set-lock
 * activity through FingerprintYesListener and SetLockConfirmListener. It either goes straight to
 * the main screen or first shows a notice whose dismissal also goes there.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;
import android.os.Build;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class BiometricEnableListener implements DialogInterface.OnClickListener {
    final FingerprintYesListener parentListener;

    BiometricEnableListener(FingerprintYesListener parentListener){
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The SDK check runs first, so isAvailable() is only called on API 23 or later; below that
        // the notice branch always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && parentListener.confirmListener.activity.patternLockHelper.isAvailable()) {
            parentListener.confirmListener.activity.goToMain();
        } else {
            DialogUtils.showInfoDialog(parentListener.confirmListener.activity,
                    parentListener.confirmListener.activity.getString(R.string.msg_title),
                    parentListener.confirmListener.activity.getString(R.string.biometrics_without_setting),
                    new BiometricRetryListener(this));
        }
    }
}
