/*
 * Dialog button handler that starts the InternetSpeed screen from MainActivity, ignoring which
 * button was pressed.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.SignalReturn.InternetSpeed;

class InternetSpeedClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    InternetSpeedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent carries no extras, so InternetSpeed starts the same way the handler's index
        // 803 starts it.
        Intent intent = new Intent(activity, InternetSpeed.class);
        activity.startActivity(intent);
    }
}
