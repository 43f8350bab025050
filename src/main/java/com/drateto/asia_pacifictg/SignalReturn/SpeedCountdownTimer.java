/*
 * Countdown that publishes the remaining whole seconds and timerRunning for the download and ping
 * code to read; when it finishes it zeroes the seconds, clears timerRunning and interrupts the
 * worker thread.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.os.CountDownTimer;

import app.log.LogUtils;

class SpeedCountdownTimer extends CountDownTimer {
    final InternetSpeed speedTest;

    SpeedCountdownTimer(InternetSpeed speedTest, long totalTimeMs, long intervalMs) {
        super(totalTimeMs, intervalMs);
        this.speedTest = speedTest;
    }

    @Override
    public void onFinish() {
        LogUtils.debug(speedTest.logTag, "Done!");
        // A value of 0 ends DownloadTask's read loop on its next check.
        speedTest.remainingSeconds = 0;
        speedTest.timerRunning = false;
        if (speedTest.workerThread != null) {
            speedTest.workerThread.interrupt();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtils.debug(speedTest.logTag, "seconds remaining:" + millisUntilFinished / 1000);
        speedTest.timerRunning = true;
        // The cast applies before the division, so 19,500 ms gives 19.
        speedTest.remainingSeconds = (int) millisUntilFinished / 1000;
    }
}
