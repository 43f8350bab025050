/*
 * Closes the "biometrics without setting" notice by sending the user to the main screen, through
 * BiometricEnableListener's chain back to the set-lock activity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class BiometricRetryListener implements DialogInterface.OnClickListener {
    final BiometricEnableListener parentListener;

    BiometricRetryListener(BiometricEnableListener parentListener){
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.parentListener.confirmListener.activity.goToMain();
    }
}
