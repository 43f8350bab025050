/*
 * On the exit confirmation's button, opens the URL-decoded extraText link and sets the static
 * bShouldCheckVersion flag. It then closes this activity and those below it in the task that share
 * its affinity, via finishAffinity.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.drateto.asia_pacifictg.util.AppInfoUtil;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitConfirmListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        /*按下讓設定可查看的網頁*/
        AppInfoUtil.openUrl(activity, ActivityBase.urlDecode(activity.extraText));
        MainActivity.bShouldCheckVersion = true;
        ActivityCompat.finishAffinity(activity);
    }
}
