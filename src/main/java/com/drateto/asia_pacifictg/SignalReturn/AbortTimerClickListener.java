/*
 * Hides the loading indicator and the clicked dialog, then cancels the shared countdown timer if
 * one exists; DownloadResultRunnable attaches it to the error dialog shown after a failed
 * intermediate download round.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.util.DialogUtils;

class AbortTimerClickListener implements DialogInterface.OnClickListener {
    final DownloadResultRunnable owner;

    AbortTimerClickListener(DownloadResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissLoading();
        dialog.dismiss();
        if (owner.task.speedTest.countdownTimer != null) {
            owner.task.speedTest.countdownTimer.cancel();
        }
    }
}
