/*
 * Dismisses the biometric-setting reminder shown after biometrics were declined, sending the user
 * to the main screen through FingerprintNoListener's link to the set-lock activity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class FingerprintReminderListener implements DialogInterface.OnClickListener {
    final FingerprintNoListener parentListener;

    FingerprintReminderListener(FingerprintNoListener parentListener){
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.confirmListener.activity.goToMain();
    }
}
