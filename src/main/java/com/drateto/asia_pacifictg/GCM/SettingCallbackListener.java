/*
 * Reports the outcome of a settings request on the settings screen. An exception's message or the
 * server's return message is logged and shown in a simple dialog, while success is only logged.
 * Each outcome dismisses the progress indicator.
 */
package com.drateto.asia_pacifictg.GCM;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

class SettingCallbackListener implements ConnectionRSListener {
    final GCMSetting setting;
    SettingCallbackListener(GCMSetting setting){
        this.setting = setting;
    }

    @Override
    public void onRSException(Exception e) {
        DialogUtils.showSimpleDialog(setting, setting.getString(R.string.msg_title), e.getMessage());
        LogUtils.debug(e.getMessage());
        setting.dismissProgress();
    }

    @Override
    public void onRSFail(RespObject respObject) {
        // The full header goes to the log, and the user sees only its return message.
        LogUtils.debug( respObject.getRespHeader().toString());
        DialogUtils.showSimpleDialog(setting, setting.getString(R.string.msg_title), respObject.getRespHeader().getReturnMsg());
        setting.dismissProgress();
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        LogUtils.debug("@@!!!!!onRSSuccess");
        setting.dismissProgress();
    }
}
