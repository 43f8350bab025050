/*
 * Runs on the UI thread with the ping result: on success it shows the value, clears timerRunning
 * and starts the upload test; on failure it shows an error dialog whose button cancels the
 * countdown, and the upload test is not started.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class SetSpeedTextRunnable implements Runnable {
    final PingTask pingTask;
    final String text;

    SetSpeedTextRunnable(PingTask pingTask, String text) {
        this.pingTask = pingTask;
        this.text = text;
    }

    @Override
    public void run() {
        if (pingTask.speedTest.testSucceeded) {
            pingTask.speedTest.pingValueView.setText(text);
            pingTask.speedTest.timerRunning = false;
            pingTask.speedTest.startUploadTest();
        } else {
            DialogUtils.showInfoDialog(
                    pingTask.speedTest,
                    pingTask.speedTest.getString(R.string.msg_title),
                    pingTask.speedTest.getString(R.string.msg_speed_test_error),
                    new CancelTestClickListener(this)
            );
        }
    }
}
