/*
 * Button handler for the speed-info error dialog: it applies the default server domain and
 * download and upload multipliers of "1", the same defaults SpeedInfoListener uses, then continues
 * setup.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class FallbackClickListener implements DialogInterface.OnClickListener {
    final SpeedInfoListener owner;

    FallbackClickListener(SpeedInfoListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.speedTest.serverDomain = "speed.example";
        owner.speedTest.downloadKval = "1";
        owner.speedTest.uploadKval = "1";
        owner.speedTest.setupSignalAndLocation();
    }
}
