/*
 * Performs one upload attempt on a worker thread. It POSTs a bundled asset as a multipart form to
 * the speed server and sets speedTest.uploadSucceeded to true only on HTTP 200. Whatever happens,
 * the finally block closes the stream and connection, counts the attempt in uploadProgress, and
 * posts the byte count to the UI thread for SpeedResultRunnable.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.os.Build;

import app.log.LogUtils;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class UploadTask implements Runnable {

	final InternetSpeed speedTest;

	UploadTask(InternetSpeed paramInternetSpeed) {
		this.speedTest = paramInternetSpeed;
	}

	private void postSpeedResult(int paramInt) {
			LogUtils.debug(this.speedTest.logTag, "@@!!!!!!!uploadRunnable updateUI before");
			LogUtils.debug(this.speedTest.logTag, "@@!!!!!!!uploadRunnable updateUI after");
			// SpeedResultRunnable updates views, so it is posted to the UI thread rather than run
			// here.
			this.speedTest.runOnUiThread(new SpeedResultRunnable(this, paramInt));
	}

	@Override
	public void run() {
			int uploadFilesize = 0;
			this.speedTest.uploadSucceeded = false;
			String[] sUrl = {
					"http://" + System.getProperty("gtapp.speedServer", "203.0.113.10:8080") + "/SpeedWeb/rest/uploadspeedtest"
			};
			LogUtils.debug(this.speedTest.logTag,
					"sUrl[0]= " + sUrl[0]);
				int position = 0;
				HttpURLConnection connection = null;
				InputStream inputStream = null;
				String BOUNDARY = "*****";
				String LINEEND = "\r\n";
				String TWOHYPHENS = "--";
				try {
					inputStream = this.speedTest.getAssets().open("SpeedTestUp1M.zip");

					URL url = new URL(sUrl[position] + "?time=" + System.currentTimeMillis());
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");

					// Both timeouts equal testDurationSeconds in milliseconds, so 10 becomes
					// 10,000 ms; a non-numeric value throws and is handled as a failed attempt.
					connection.setReadTimeout(
							1000 * Integer.parseInt(this.speedTest.testDurationSeconds));
					connection.setConnectTimeout(
							1000 * Integer.parseInt(this.speedTest.testDurationSeconds));
					connection.setUseCaches(false);

					LogUtils.debug("@@!!!!!! sUrl.length > 1");

					connection.setRequestProperty("platform", "G");
					connection.setRequestProperty("devicename", Build.MODEL);
					connection.setRequestProperty("osver", Build.VERSION.RELEASE);
					connection.setRequestProperty("appver", AppInfoUtil.getVersionName(speedTest));
					connection.setRequestProperty("appid", "11");
					connection.setRequestProperty("accesstoken", PrefsHelper.getString(speedTest, "Accesstoken").trim());

					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("ENCTYPE", "multipart/form-data");
					connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
					connection.setRequestProperty("uploaded_file", "SpeedTestUp1M.zip");
					connection.setDoInput(true);
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						connection.setDoOutput(true);

					// The countdown is started only when timerRunning reports that it is not
					// already running.
					if (!this.speedTest.timerRunning) {
						this.speedTest.countdownTimer.start();
					}

					// The start time is stamped before the output stream is opened, so connecting,
					// sending and waiting for the reply all count toward the measured time.
					this.speedTest.uploadStartTime = System.currentTimeMillis();

					DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
					outputStream.writeBytes(TWOHYPHENS + BOUNDARY + LINEEND);
					outputStream.writeBytes("Content-Disposition: form-data; name=" + "SpeedTestUp1M.zip" + ";filename=" + "SpeedTestUp1M.zip" + LINEEND);
					outputStream.writeBytes(LINEEND);

					int bytesAvailable = inputStream.available();
					// The value of available() before any read is taken as the file size; if an
					// exception occurs before this point, the size passed on stays 0.
					uploadFilesize = inputStream.available();
					// The buffer holds at most 20971520 bytes, so a smaller asset is read in one
					// pass.
					int bufferSize = Math.min(bytesAvailable, 20971520);
					byte[] buffer = new byte[bufferSize];
					int length;
					while (true) {
						length = inputStream.read(buffer, 0, bufferSize);
						// Reading stops on -1 or 0. Because bufferSize follows available(), a
						// report of 0 remaining bytes makes the next read request zero bytes,
						// which ends the loop.
						if (length <= 0) {
							break;
						}
						outputStream.write(buffer, 0, length);
						bufferSize = Math.min(inputStream.available(), 20971520);
					}

					outputStream.writeBytes(LINEEND);
					outputStream.writeBytes(TWOHYPHENS + BOUNDARY + TWOHYPHENS + LINEEND);
					// Asking for the response completes the request and waits for the server,
					// limited by the read timeout.
					String responseMessage = connection.getResponseMessage();
					int responseCode = connection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						LogUtils.debug(this.speedTest.logTag, "@@!!!!!!!!  uploadFilesize=  " + uploadFilesize);
						this.speedTest.uploadSucceeded = true;
					} else {
						LogUtils.debug(this.speedTest.logTag, "ResponseMessage=  " + responseMessage);
						this.speedTest.uploadSucceeded = false;
					}
				} catch (SocketTimeoutException e) {
					this.speedTest.uploadSucceeded = false;
					LogUtils.debug(this.speedTest.logTag, e.toString());
				} catch (Exception e) {
					this.speedTest.uploadSucceeded = false;
					LogUtils.debug(this.speedTest.logTag, e.toString());
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							LogUtils.debug(this.speedTest.logTag, e.toString());
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
					// Every attempt is counted, successful or not; SpeedResultRunnable compares
					// this count with 10 to decide when the test is over.
					this.speedTest.uploadProgress++;
					postSpeedResult(uploadFilesize);
				}
	}
}
