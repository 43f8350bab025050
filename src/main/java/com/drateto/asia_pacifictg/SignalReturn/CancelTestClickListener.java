/*
 * Button handler for the error dialog after a failed ping: it hides the loading indicator and the
 * dialog, then cancels the countdown timer if set, so no further onTick or onFinish callbacks run.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.util.DialogUtils;

class CancelTestClickListener implements DialogInterface.OnClickListener {
    final SetSpeedTextRunnable owner;

    CancelTestClickListener(SetSpeedTextRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissLoading();
        dialog.dismiss();
        if (owner.pingTask.speedTest.countdownTimer != null) {
            owner.pingTask.speedTest.countdownTimer.cancel();
        }
    }
}
