/*
 * Handles the decline button of the biometric-login prompt shown by SetLockConfirmListener. It
 * records fingerprintFlag as NO, then shows a reminder notice whose dismissal, through
 * FingerprintReminderListener, takes the user to the main screen.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Biometric.BiometricPrefs;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class FingerprintNoListener implements DialogInterface.OnClickListener {
    final SetLockConfirmListener confirmListener;

    FingerprintNoListener(SetLockConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is saved before the notice, so the choice is kept even if the reminder is never
        // dismissed.
        PrefsHelper.putString(confirmListener.activity, "fingerprintFlag", BiometricPrefs.FingerprintFlag.NO.name());
        DialogUtils.showInfoDialog(confirmListener.activity,
                confirmListener.activity.getString(R.string.msg_title),
                confirmListener.activity.getString(R.string.biometrics_setting_reminder),
                new FingerprintReminderListener(this));
    }
}
