/*
 * Handles the roaming-web request result on the unlock screen. A non-empty URL opens the web view
 * and closes the unlock activity. A failure, or a success with an empty or null URL, shows the
 * same generic error dialog.
 */
package com.drateto.asia_pacifictg.Locker;

import android.text.TextUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.WebviewUtil;
import com.drateto.asia_pacifictg.conn.Bean_RoamWeb_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

class UnLockRoamWebListener implements Bean_RoamWeb_RS.IRoamWebRsListener {
    final UnLockActivity activity;

    UnLockRoamWebListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRoamWebFail(int errorcode, String errorMSG) {
        DialogUtils.showSimpleDialog(activity, activity.getString(R.string.msg_title), activity.getString(R.string.msg_no_error));
    }

    @Override
    public void onRoamWebSuccess(Bean_RoamWeb_RS.RoamWebRSData rsData) {
        String url = rsData.getUrl();
        if (TextUtils.isEmpty(url)) {
            // Reuses the failure path with a code of -1 and an empty message; onRoamWebFail reads
            // neither.
            onRoamWebFail(-1, "");
        } else {
            activity.startActivity(WebviewUtil.newIntent(activity, url, true));
            activity.finish();
        }
    }
}
