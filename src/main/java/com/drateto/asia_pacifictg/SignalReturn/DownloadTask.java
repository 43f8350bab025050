/*
 * Downloads from the speed-test endpoint on a worker thread for one round of the download test,
 * writing the body into the app's files directory until the stream ends or the countdown runs out.
 * It records the start time, starts the shared countdown on the first round, and sets
 * testSucceeded only when the copy loop completes without an exception. Its finally block closes
 * the streams and connection and, if an output file was chosen, posts a DownloadResultRunnable
 * with the bytes written and counts the round in downloadProgress; otherwise it only hides the
 * loading indicator.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.os.Build;

import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.log.LogUtils;

class DownloadTask implements Runnable {
    final InternetSpeed speedTest;

    DownloadTask(InternetSpeed speedTest) {
        this.speedTest = speedTest;
    }

    /**
     * Both paths are canonicalized, so ".." segments and symbolic links are resolved first; a
     * result not strictly below the base, such as "../x" or "." itself, raises IOException.
     */
    private static File resolveInside(File baseDir, String name) throws IOException {
        File base = baseDir.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Hands the downloaded size to the UI thread for the speed calculation.
     */
    public void onDownloadComplete(File result, double fileLength) {
        speedTest.runOnUiThread(new DownloadResultRunnable(this, fileLength));

    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        BufferedInputStream input = null;
        FileOutputStream output = null;
        File outputFile = null;

        speedTest.testSucceeded = false;
        LogUtils.debug(speedTest.logTag, "DownloadTask sUrl[0]= " + "http://" + System.getProperty("gtapp.speedServer", "203.0.113.10:8080") + "/MobileWeb/rest/downloadspeedtest");

        // Only the first round starts the countdown; later rounds run while onTick keeps
        // timerRunning true.
        if (!speedTest.timerRunning) {
            speedTest.countdownTimer.start();
        }

        // Reset at the start of each round; the finally block overwrites it with the written file
        // length whenever an output file was chosen.
        speedTest.averageSpeed = 0;
        speedTest.downloadStartTime = System.currentTimeMillis();
        try {
            // The time query parameter makes each round's URL different; the host comes from the
            // gtapp.speedServer system property, with a built-in default.
            URL url = new URL("http://" + System.getProperty("gtapp.speedServer", "203.0.113.10:8080") + "/MobileWeb/rest/downloadspeedtest" + "?time=" + (System.currentTimeMillis()));
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            // testDurationSeconds is a string in seconds, "20" by default, so both timeouts become
            // 20,000 ms; a non-numeric value throws here, the generic catch clears testSucceeded,
            // and with no output file no result is posted.
            connection.setReadTimeout(Integer.parseInt(speedTest.testDurationSeconds) * 1000);
            connection.setConnectTimeout(Integer.parseInt(speedTest.testDurationSeconds) * 1000);

            connection.setRequestProperty("platform", "G");
            connection.setRequestProperty("devicename", Build.MODEL);
            connection.setRequestProperty("osver", Build.VERSION.RELEASE);
            connection.setRequestProperty("appver", AppInfoUtil.getVersionName(speedTest));
            connection.setRequestProperty("appid", "11");
            connection.setRequestProperty("accesstoken", PrefsHelper.getString(speedTest, "Accesstoken").trim());
            connection.setDoInput(true);
            if (Build.VERSION.SDK_INT < 14){connection.setDoOutput(true);}
            // connect
            connection.connect();

            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                LogUtils.debug("Key : " + entry.getKey() + " ,Value : " + entry.getValue());
                if ("Content-Length".equalsIgnoreCase(entry.getKey()) ) {
                    LogUtils.debug(speedTest.logTag, "entry.getValue().toString()= "+entry.getValue().get(0) );
                }
            }

            // Without a gtfilename header the data goes to speed.txt; otherwise the
            // server-supplied name must resolve inside the files directory, and a rejected name
            // ends the round before any file is set.
            if (connection.getHeaderField("gtfilename") == null) {
                outputFile = new File((speedTest.getFilesDir()), "speed.txt");
            } else {
                outputFile = resolveInside(speedTest.getFilesDir(), connection.getHeaderField("gtfilename"));
            }

            // download the file
            output = new FileOutputStream(outputFile);

            input = new BufferedInputStream(connection.getInputStream());
            // 1 KB buffer; in the loop below read runs before the countdown check, so when
            // remainingSeconds reaches 0 the chunk just read is dropped and the loop ends.
            byte[] data = new byte[1024];
            // stop reading once the countdown has run out
            for (int count; (count = input.read(data)) != -1
                    && speedTest.remainingSeconds>0; ) {
                output.write(data, 0, count);
        }

        LogUtils.debug(speedTest.logTag, "filecount=  "+outputFile.length());
            // Reached after a complete download or a countdown stop, both counted as success; any
            // exception above skips this line and leaves testSucceeded false.
            speedTest.testSucceeded = true;

        } catch (SocketTimeoutException e) {

            speedTest.testSucceeded = false;
            LogUtils.debug(speedTest.logTag, "SocketTimeoutException=  "+e.toString());

        } catch (Exception e) {

            speedTest.testSucceeded = false;
            LogUtils.debug(speedTest.logTag, "SocketTimeoutException=  "+e.toString());

        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();

            // 通知主裡面 要 算出speed
            if (outputFile != null) {
                // The length on disk is the number of bytes actually written, including after a
                // failure part way, so DownloadResultRunnable can still use a partial file.
                speedTest.averageSpeed = outputFile.length();
                onDownloadComplete(outputFile, outputFile.length());
                // Incremented after posting; DownloadResultRunnable compares this count against 10
                // on the UI thread.
                speedTest.downloadProgress++;
            } else {
                // No file was chosen, as after an early exception, so no result runnable runs and
                // only the loading indicator is hidden.
                DialogUtils.dismissLoading();
            }
        }

    }
}
