/*
 * Runs on the UI thread after each upload attempt and turns its outcome into a speed reading.
 * While fewer than 10 attempts are counted and more than one second remains, a success records its
 * speed, shows it and starts a fresh worker thread for the next round, and a failure stops the
 * test with an error dialog. In the final round, the collected samples are averaged, scaled by
 * uploadKval for display, and reported through uploadSpeedReport.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

class SpeedResultRunnable implements Runnable {
	final UploadTask uploadTask;
	final int fileSize;

	SpeedResultRunnable(UploadTask uploadTask, int fileSize) {
		this.uploadTask = uploadTask;
		this.fileSize = fileSize;
	}

	public void run() {
			// This is the final round: ten attempts have been counted, or the countdown is at its
			// last second.
			if ((this.uploadTask.speedTest.uploadProgress >= 10) || (this.uploadTask.speedTest.remainingSeconds <= 1)) {
				if (this.uploadTask.speedTest.uploadSucceeded) {
					this.uploadTask.speedTest.uploadEndTime = System.currentTimeMillis();
					// TimeUnit.MILLISECONDS.toMillis returns its argument unchanged, so this is
					// the elapsed milliseconds divided by 1000; for example, 3000 ms gives 3.0.
					double seconds = TimeUnit.MILLISECONDS
							.toMillis(this.uploadTask.speedTest.uploadEndTime - this.uploadTask.speedTest.uploadStartTime) / 1000.0D;
					LogUtils.debug(this.uploadTask.speedTest.logTag,
							"uploadStartTime= " + this.uploadTask.speedTest.uploadStartTime);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "uploadEndTime= " + this.uploadTask.speedTest.uploadEndTime);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "uploadFilesize= " + this.fileSize);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "TimeUnit.MILLISECONDS.toMillis= "
							+ TimeUnit.MILLISECONDS.toMillis(this.uploadTask.speedTest.uploadEndTime - this.uploadTask.speedTest.uploadStartTime));
					LogUtils.debug(this.uploadTask.speedTest.logTag, "Upload time= " + seconds);

					// Integer division keeps only whole mebibytes, and multiplying by 8 gives
					// megabits. For example, 1,048,576 bytes gives 8, and over 3.0 seconds that is
					// 2.666..., while a file under 1,048,576 bytes yields 0.
					double speed = this.fileSize / 1024 / 1024 * 8 / seconds;
					LogUtils.debug(this.uploadTask.speedTest.logTag, "fileSize= " + (this.fileSize / 1024 / 1024 * 8));

					BigDecimal bd = new BigDecimal(speed);
					// Rounding mode 0 is ROUND_UP, so any discarded digit rounds away from zero;
					// for example, 2.666... becomes 2.67.
					bd = bd.setScale(2, 0);
					double lastspeed = bd.doubleValue();
					LogUtils.debug(this.uploadTask.speedTest.logTag, "speed= " + lastspeed);
					this.uploadTask.speedTest.uploadSamples.add(Double.valueOf(lastspeed));
					double sum = 0.0D;
					for (int i = 0; i < this.uploadTask.speedTest.uploadSamples.size(); i++) {
						sum += ((Double) this.uploadTask.speedTest.uploadSamples.get(i)).doubleValue();
					}
					// This is the mean of every sample so far, including this one; for example,
					// 2.67 and 4.0 give 3.335, which is stored as 3.34.
					double averagespeed = sum / this.uploadTask.speedTest.uploadSamples.size();

					bd = new BigDecimal(averagespeed);
					bd = bd.setScale(2, 0);
					double realAverageSpeed = bd.doubleValue();

					this.uploadTask.speedTest.uploadSpeedMbps = realAverageSpeed;
					// uploadKval is parsed from text on each call, so a non-numeric value throws
					// here before the display is updated.
					double ukval = Double.parseDouble(this.uploadTask.speedTest.uploadKval);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "ukval= " + ukval);

					this.uploadTask.speedTest.uploadFileSize += this.fileSize / 1024 / 1024;

					BigDecimal bdukval = new BigDecimal(realAverageSpeed * ukval);

					// Only the displayed value is scaled by uploadKval; uploadSpeedMbps keeps the
					// unscaled average.
					this.uploadTask.speedTest.uploadValueView.setText("" + bdukval.setScale(2, 0));

					// The countdown may be null, so it is checked before being stopped ahead of
					// the report.
					if (this.uploadTask.speedTest.countdownTimer != null) {
						this.uploadTask.speedTest.countdownTimer.cancel();
					}

					this.uploadTask.speedTest.uploadSpeedReport();
				} else if (this.uploadTask.speedTest.uploadProgress > 1) {
					double sum = 0.0D;
					for (int i = 0; i < this.uploadTask.speedTest.uploadSamples.size(); i++) {
						sum += ((Double) this.uploadTask.speedTest.uploadSamples.get(i)).doubleValue();
					}
					double averagespeed = sum / this.uploadTask.speedTest.uploadSamples.size();

					BigDecimal bd = new BigDecimal(averagespeed);
					bd = bd.setScale(2, 0);
					double realAverageSpeed = bd.doubleValue();
					this.uploadTask.speedTest.uploadSpeedMbps = realAverageSpeed;
					double ukval = Double.parseDouble(this.uploadTask.speedTest.uploadKval);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "ukval= " + ukval);
					this.uploadTask.speedTest.uploadFileSize += this.fileSize / 1024 / 1024;

					BigDecimal bdukval = new BigDecimal(realAverageSpeed * ukval);
					this.uploadTask.speedTest.uploadValueView.setText("" + bdukval.setScale(2, 0));
					if (this.uploadTask.speedTest.countdownTimer != null) {
						this.uploadTask.speedTest.countdownTimer.cancel();
					}
					this.uploadTask.speedTest.uploadSpeedReport();
				} else {
					DialogUtils.dismissLoading();

					DialogUtils.showInfoDialog(this.uploadTask.speedTest, this.uploadTask.speedTest.getString(R.string.msg_title),
							this.uploadTask.speedTest.getString(R.string.msg_speed_test_error),
							new ErrorDismissListener(this));
				}
			} else {
				if (this.uploadTask.speedTest.uploadSucceeded) {
					this.uploadTask.speedTest.uploadEndTime = System.currentTimeMillis();
					double seconds = TimeUnit.MILLISECONDS
							.toMillis(this.uploadTask.speedTest.uploadEndTime - this.uploadTask.speedTest.uploadStartTime) / 1000.0D;

					LogUtils.debug(this.uploadTask.speedTest.logTag,
							"uploadStartTime= " + this.uploadTask.speedTest.uploadStartTime);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "uploadEndTime= " + this.uploadTask.speedTest.uploadEndTime);
					LogUtils.debug(this.uploadTask.speedTest.logTag, "TimeUnit.MILLISECONDS.toMillis= "
							+ TimeUnit.MILLISECONDS.toMillis(this.uploadTask.speedTest.uploadEndTime - this.uploadTask.speedTest.uploadStartTime));
					LogUtils.debug(this.uploadTask.speedTest.logTag, "Upload time= " + seconds);

					double speed = this.fileSize / 1024 / 1024 * 8 / seconds;
					LogUtils.debug(this.uploadTask.speedTest.logTag, "fileSize= " + (this.fileSize / 1024 / 1024 * 8));

					BigDecimal bd = new BigDecimal(speed);
					bd = bd.setScale(2, 0);
					double speedresult = bd.doubleValue();

					LogUtils.debug(this.uploadTask.speedTest.logTag, "speed= " + speedresult);
					// During the test, the display shows this attempt's own speed, not the
					// average, and it is not scaled by uploadKval.
					this.uploadTask.speedTest.uploadSpeedMbps = speedresult;
					this.uploadTask.speedTest.uploadFileSize += this.fileSize / 1024 / 1024;
					this.uploadTask.speedTest.uploadSamples.add(Double.valueOf(speedresult));
					this.uploadTask.speedTest.uploadValueView.setText("" + speedresult);

					// The finished worker thread is interrupted, and a new thread running
					// uploadRunnable is started for the next round.
					this.uploadTask.speedTest.workerThread.interrupt();
					this.uploadTask.speedTest.workerThread = new Thread(this.uploadTask.speedTest.uploadRunnable);
					this.uploadTask.speedTest.workerThread.start();
				} else {
					// A failure before the final round ends the test here: the countdown is
					// stopped and no further thread is started.
					if (this.uploadTask.speedTest.countdownTimer != null) {
						this.uploadTask.speedTest.countdownTimer.cancel();
					}

					DialogUtils.dismissLoading();

					DialogUtils.showInfoDialog(this.uploadTask.speedTest, this.uploadTask.speedTest.getString(R.string.msg_title),
							this.uploadTask.speedTest.getString(R.string.msg_speed_test_error),
							new RetryDismissListener(this));
				}
			}
	}
}
