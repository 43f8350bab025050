/*
 * Receives the speed-info response and fills in the test parameters before setupSignalAndLocation
 * runs. On success each missing field gets a default: the fallback domain, multipliers of "1" and
 * a duration of "20" seconds. On failure, code 9998 opens SuspendServiceAnnouncement, and any
 * other code shows the message with a button that applies the same domain and multiplier defaults
 * and continues setup.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.Intent;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_SpeedInfo_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

import app.log.LogUtils;

class SpeedInfoListener implements Bean_SpeedInfo_RS.ISpeedInfoRSListener {
    final InternetSpeed speedTest;

    SpeedInfoListener(InternetSpeed speedTest) {
        this.speedTest = speedTest;
    }

    @Override
    public void onSpeedInfoFail(int code, String message) {
        LogUtils.debug(speedTest.logTag, "@@!!!!!!!!!!!!!!!!onSpeedInfoFail= " + message);
        speedTest.dismissProgress();
        if (code == 9998) {
            speedTest.startActivity(new Intent(speedTest, SuspendServiceAnnouncement.class));
        } else {
            DialogUtils.showInfoDialog(
                    speedTest,
                    speedTest.getString(R.string.msg_normal_title),
                    message,
                    new FallbackClickListener(this)
            );
        }
    }

    @Override
    public void onSpeedInfoSuccess(Bean_SpeedInfo_RS.SpeedInfoRSData data) {
        speedTest.dismissProgress();
        // A null data object skips all assignments and keeps the earlier values, yet setup still
        // proceeds.
        if (data != null) {
            LogUtils.debug(speedTest.logTag, "@@!!!!!!!!!!!!!!!!onSpeedInfoSuccess= " + data.getReturnmsg());
            speedTest.serverDomain = data.getDomain() == null ? "speed.example" : data.getDomain();
            speedTest.downloadKval = data.getDkval() == null ? "1" : data.getDkval();
            speedTest.uploadKval = data.getUkval() == null ? "1" : data.getUkval();
            // This duration, in seconds, becomes DownloadTask's connect and read timeouts.
            speedTest.testDurationSeconds = data.getTimeout() == null ? "20" : data.getTimeout();
        }
        speedTest.setupSignalAndLocation();
    }

}
