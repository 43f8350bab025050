/*
 * Measures latency by running the system ping binary against serverDomain on a worker thread and
 * reading its whole output. Output containing "ttl" is parsed for the round-trip statistics and
 * sets testSucceeded; any other output or exception leaves it false. The result string, empty on
 * failure, goes to SetSpeedTextRunnable on the UI thread unless the worker thread has been
 * interrupted.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.log.LogUtils;

class PingTask implements Runnable {
        final InternetSpeed speedTest;

        PingTask(InternetSpeed speedTest) {
            this.speedTest = speedTest;
        }

        /**
         * SpeedCountdownTimer.onFinish interrupts workerThread, so once the countdown has expired
         * no result is posted and the UI is left unchanged.
         */
        private void postSpeedText(String text) {
            if (speedTest.workerThread.isInterrupted()) {
                return;
            }
            speedTest.runOnUiThread(new SetSpeedTextRunnable(this, text));
        }

        @Override
        public void run() {
            String pastPing = "";
            speedTest.testSucceeded = false;
            try {
                LogUtils.debug(speedTest.logTag, "info is available");
                // Standard error is merged into standard output so that error text is read by the
                // same loop as the replies.
                Process process = new ProcessBuilder()
                        .command("/system/bin/ping", "-c 3", speedTest.serverDomain)
                        .redirectErrorStream(true)
                        .start();
                try {
                    InputStream stdout = process.getInputStream();
                    OutputStream stdin = process.getOutputStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(stdout, StandardCharsets.UTF_8);
                    LogUtils.debug(speedTest.logTag, "read instream");
                    String line = "";
                    int c;
                    // Reads byte by byte until ping closes its output, which happens when it
                    // exits; each byte becomes one char, so only ASCII text is reproduced exactly.
                    for (; -1 != (c = stdout.read()); line = line + (char) c) {
                    }
                    stdin.close();
                    stdout.close();
                    inputStreamReader.close();
                    LogUtils.debug(speedTest.logTag, "strPing ==== " + line);
                    if (line.indexOf("ttl") >= 0) {
                        LogUtils.debug(speedTest.logTag, "strPing \u5b57\u4e32\u4e2d\u6709 ttl");
                        // Given output with reply lines such as "ttl=55 time=10.1 ms" followed by
                        // "rtt min/avg/max/mdev = 10.1/12.3/15.6/2.0 ms", the first " = " is the
                        // one in the summary, so element 1 is "10.1/12.3/15.6/2.0 ms".
                        String[] pingArray = line.split(" = ");
                        if (pingArray != null) {
                            LogUtils.debug(speedTest.logTag, "PingArray[1]= " + pingArray[1]);
                            String pingStatisticsArray[] = pingArray[1].split("/");
                            //rtt min/avg/max/mdev
                            pastPing = pingStatisticsArray[2].substring(0, pingStatisticsArray[2].indexOf("."));
                            speedTest.testSucceeded = true;
                        }
                    } else {
                        LogUtils.debug(speedTest.logTag, "Ping \u6c92\u56de\u61c9");
                        speedTest.testSucceeded = false;
                    }
                } catch (Exception e) {
                    LogUtils.debug(speedTest.logTag, "Exception--> " + e.getMessage());
                    speedTest.testSucceeded = false;
                } finally {
                    // The process is destroyed whether or not parsing succeeded.
                    process.destroy();
                }
            } catch (Exception e) {
                // Reached when the process cannot be started; pastPing stays empty and is still
                // posted below.
                LogUtils.debug(speedTest.logTag, "Exception--> " + e.getMessage());
                speedTest.testSucceeded = false;
            }
            postSpeedText(pastPing);
        }
    }
