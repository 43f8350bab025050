/*
 * Handles the accept button of the biometric-login prompt. It stores fingerprintFlag as YES, then
 * shows a success notice whose button BiometricEnableListener handles by checking biometric
 * availability before going to the main screen.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Biometric.BiometricPrefs;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class FingerprintYesListener implements DialogInterface.OnClickListener {
    final SetLockConfirmListener confirmListener;

    FingerprintYesListener(SetLockConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // YES is stored before availability is checked, so it stays set even when the later notice
        // reports biometrics without setting.
        PrefsHelper.putString(confirmListener.activity, "fingerprintFlag", BiometricPrefs.FingerprintFlag.YES.name());
        DialogUtils.showInfoDialog(confirmListener.activity,
                confirmListener.activity.getString(R.string.msg_title),
                confirmListener.activity.getString(R.string.biometrics_successfully),
                new BiometricEnableListener(this));
    }
}
