/*
 * Runs on the UI thread after each DownloadTask round and turns the bytes that round wrote into a
 * megabit-per-second sample. A round is intermediate while fewer than 10 rounds are counted and
 * more than 1 second of the countdown remains: a good round adds a sample, shows the running
 * average and restarts the worker thread for another download. Otherwise the round is final: the
 * averaged samples, scaled by the server's download multiplier, are stored and shown, the sample
 * list is cleared and the ping test starts. A failed round with no usable data shows an error
 * dialog instead.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import app.log.LogUtils;

class DownloadResultRunnable implements Runnable {
        final DownloadTask task;
        /**
         * Bytes actually written to the output file in this round, which can be fewer than the
         * server sent when the countdown stopped reading early.
         */
        final double fileLength;

        DownloadResultRunnable(DownloadTask task, double fileLength) {
            this.task = task;
            this.fileLength = fileLength;
        }

        @Override
        public void run() {
            double downloadval = 0.0D;
            // downloadProgress counts rounds DownloadTask has finished and remainingSeconds comes
            // from SpeedCountdownTimer, so a round with 1 second or less left is treated as final
            // even before 10 rounds.
            if (task.speedTest.downloadProgress < 10 && task.speedTest.remainingSeconds > 1) {
                if (task.speedTest.testSucceeded) {
                    task.speedTest.endTime = System.currentTimeMillis();
                    // Elapsed seconds since DownloadTask stamped downloadStartTime just before
                    // connecting, so connection setup counts toward the time; toMillis leaves the
                    // millisecond value unchanged.
                    double diffInSec = (double) TimeUnit.MILLISECONDS.toMillis(task.speedTest.endTime - task.speedTest.downloadStartTime) / 1000.0D;
                    LogUtils.debug(task.speedTest.logTag, "download time= " + diffInSec);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength / 1024.0D / 1024.0D * 8.0D);
                    LogUtils.debug(task.speedTest.logTag, "speed= " + fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec);
                    // Whole mebibytes are added to the running total, truncated: 5,242,880 bytes
                    // adds 5, while 1,000,000 bytes adds 0.
                    task.speedTest.downloadFileSize = task.speedTest.downloadFileSize + (int) (fileLength / 1024.0D / 1024.0D);
                    // Converts bytes to mebibits per second: 5,242,880 bytes in 4.0 s gives 5 × 8
                    // / 4 = 10.0.
                    double speed = fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec;
                    BigDecimal downloadspeedBg = new BigDecimal(speed);
                    // Rounding mode 0 is BigDecimal.ROUND_UP, which rounds away from zero, so
                    // 12.341 becomes 12.35 rather than 12.34.
                    speed = downloadspeedBg.setScale(2, 0).doubleValue();
                    task.speedTest.downloadSamples.add(speed);
                    double download_speed = 0.0D;
                    // The value shown is the mean of every sample collected so far, so samples
                    // 10.0 and 14.0 display 12.0.
                    for (int count = 0; count < task.speedTest.downloadSamples.size(); ++count) {
                        download_speed += task.speedTest.downloadSamples.get(count);
                    }
                    download_speed /= (double) task.speedTest.downloadSamples.size();
                    BigDecimal downloadspeedBg2 = new BigDecimal(download_speed);
                    download_speed = downloadspeedBg2.setScale(2, 0).doubleValue();
                    // Intermediate rounds show the raw average as a double string such as 12.0,
                    // without the download multiplier that the final round applies.
                    task.speedTest.downloadValueView.setText(download_speed + "");
                    // Cleared between rounds; the next DownloadTask run also resets it and, in its
                    // finally block, sets it to the length of the file it wrote.
                    task.speedTest.averageSpeed = 0.0D;

                    // restart the worker for the next round
                    task.speedTest.workerThread.interrupt();
                    // A Thread cannot be started twice, so a new one is built from
                    // speedTestRunnable after the old one is interrupted.
                    task.speedTest.workerThread = new Thread(task.speedTest.speedTestRunnable);
                    task.speedTest.workerThread.start();
                } else {
                    // Failed intermediate round: the dialog's button cancels the countdown, and
                    // neither a new round nor the ping test is started.
                    DialogUtils.showInfoDialog(
                            task.speedTest,
                            task.speedTest.getString(R.string.msg_title),
                            task.speedTest.getString(R.string.msg_speed_test_error),
                            new AbortTimerClickListener(this)
                    );
                    task.speedTest.timerRunning = false;
                }
            } else {
                // The download phase ends here, so timerRunning is cleared for the next test;
                // SpeedCountdownTimer.onTick sets it back to true while the timer still ticks.
                task.speedTest.timerRunning = false;
                if (task.speedTest.testSucceeded) {
                    task.speedTest.endTime = System.currentTimeMillis();
                    double diffInSec = (double) TimeUnit.MILLISECONDS.toMillis(task.speedTest.endTime - task.speedTest.downloadStartTime) / 1000.0D;
                    task.speedTest.downloadFileSize = task.speedTest.downloadFileSize + (int) (fileLength / 1024.0D / 1024.0D);
                    double speed = fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec;
                    BigDecimal downloadspeedBg = new BigDecimal(speed);
                    speed = downloadspeedBg.setScale(2, 0).doubleValue();
                    LogUtils.debug(task.speedTest.logTag, "final download time= " + diffInSec);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength / 1024.0D / 1024.0D * 8.0D);
                    LogUtils.debug(task.speedTest.logTag, "speed= " + fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec);
                    LogUtils.debug(task.speedTest.logTag, "download time= " + diffInSec);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength);
                    LogUtils.debug(task.speedTest.logTag, "fileLength= " + fileLength / 1024.0D / 1024.0D * 8.0D);
                    LogUtils.debug(task.speedTest.logTag, "speed= " + fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec);
                    task.speedTest.downloadSamples.add(speed);
                    double download_speed = 0.0D;
                    for (int count = 0; count < task.speedTest.downloadSamples.size(); ++count) {
                        download_speed += task.speedTest.downloadSamples.get(count);
                    }
                    download_speed /= (double) task.speedTest.downloadSamples.size();
                    BigDecimal downloadspeedBg2 = new BigDecimal(download_speed);
                    download_speed = downloadspeedBg2.setScale(2, 0).doubleValue();
                    // The unscaled average is kept in downloadSpeedMbps, while the screen shows it
                    // multiplied by downloadKval.
                    task.speedTest.downloadSpeedMbps = download_speed;
                    // downloadKval comes from the server response and defaults to "1"; an average
                    // of 10.0 with a multiplier of "2" shows 20.00, since setScale(2) pads to two
                    // decimals.
                    downloadval = Double.parseDouble(task.speedTest.downloadKval) * download_speed;
                    BigDecimal downloadvalBg = new BigDecimal(downloadval);
                    task.speedTest.downloadValueView.setText(downloadvalBg.setScale(2, 0) + "");
                    LogUtils.debug(task.speedTest.logTag, "downloadval= " + task.speedTest.downloadSpeedMbps);
                    LogUtils.debug(task.speedTest.logTag, "downloadSpeedlist= " + task.speedTest.downloadSamples.toString());
                } else {
                    // A failed final round still yields a result when earlier rounds counted;
                    // DownloadTask increments downloadProgress right after posting this runnable.
                    if (task.speedTest.downloadProgress > 0) {
                        // averageSpeed holds the byte count DownloadTask wrote before failing, so
                        // a partial file still adds a sample; with 0 bytes only earlier samples
                        // are averaged.
                        if (task.speedTest.averageSpeed > 0.0D) {
                            task.speedTest.endTime = System.currentTimeMillis();
                            double diffInSec = (double) TimeUnit.MILLISECONDS.toMillis(task.speedTest.endTime - task.speedTest.downloadStartTime) / 1000.0D;
                            task.speedTest.downloadFileSize = task.speedTest.downloadFileSize + (int) (fileLength / 1024.0D / 1024.0D);
                            double speed = fileLength / 1024.0D / 1024.0D * 8.0D / diffInSec;
                            BigDecimal downloadspeedBg = new BigDecimal(speed);
                            speed = downloadspeedBg.setScale(2, 0).doubleValue();
                            task.speedTest.downloadSamples.add(speed);
                        }

                        double download_speed = 0.0D;
                        for (int count = 0; count < task.speedTest.downloadSamples.size(); ++count) {
                            download_speed += task.speedTest.downloadSamples.get(count);
                        }
                        download_speed /= (double) task.speedTest.downloadSamples.size();
                        BigDecimal downloadspeedBg2 = new BigDecimal(download_speed);
                        download_speed = downloadspeedBg2.setScale(2, 0).doubleValue();
                        task.speedTest.downloadSpeedMbps = download_speed;
                        downloadval = Double.parseDouble(task.speedTest.downloadKval) * download_speed;
                        BigDecimal downloadvalBg = new BigDecimal(downloadval);
                        task.speedTest.downloadValueView.setText(downloadvalBg.setScale(2, 0) + "");
                        task.speedTest.averageSpeed = 0.0D;
                    } else {
                        // No round counted any data: show the error dialog and return before the
                        // samples are cleared and the ping test starts.
                        DialogUtils.showInfoDialog(
                                task.speedTest,
                                task.speedTest.getString(R.string.msg_title),
                                task.speedTest.getString(R.string.msg_speed_test_error),
                                new CancelTimerClickListener(this)
                        );
                        return;
                    }
                }

                // The list is emptied before control passes to the ping phase, so the next test
                // run starts with no old samples.
                task.speedTest.downloadSamples.clear();
                task.speedTest.startPingTest();
            }

        }
    }
