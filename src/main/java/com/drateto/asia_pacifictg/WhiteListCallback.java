/*
 * Handles the response to the white-list request made for AppVerInfo. Every outcome dismisses the
 * progress indicator and logs a line. Only success shows a dialog, whose message depends on the
 * stored isWhiteList preference.
 */
package com.drateto.asia_pacifictg;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

class WhiteListCallback implements ConnectionRSListener {
    final AppVerInfo info;

    WhiteListCallback(AppVerInfo appInfo) {
        info = appInfo;
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        info.dismissProgress();
        LogUtils.debug(info.logTag, "ph_setWhiteList onRSSuccess");

        // The message comes from the stored preference rather than the response. "N" shows the
        // removal text, "Y" shows the added text, and any other value shows no dialog.
        switch (PrefsHelper.getString(info, "isWhiteList")) {
            case "N":
                DialogUtils.showSimpleDialog(info, info.getString(R.string.msg_normal_title), info.getString(R.string.msg_remove_white_list));
                break;

            case "Y":
                DialogUtils.showSimpleDialog(info, info.getString(R.string.msg_normal_title), info.getString(R.string.msg_add_white_list));
                break;
        }
    }

    @Override
    public void onRSFail(RespObject respObject) {
        info.dismissProgress();
        LogUtils.debug(info.logTag, "ph_setWhiteList onRSFail");
    }

    @Override
    public void onRSException(Exception exception) {
        info.dismissProgress();
        LogUtils.debug(info.logTag, "ph_setWhiteList onRSException: " + exception.toString());
    }
}
