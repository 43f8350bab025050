/*
 * Ends the settings screen's loading state once a push setting request finishes, whatever its
 * outcome. Only an exception is logged, and no outcome shows anything to the user.
 */
package com.drateto.asia_pacifictg.GCM;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

class PushSettingListener implements ConnectionRSListener{
    final GCMSetting setting;
    PushSettingListener(GCMSetting setting){
        this.setting = setting;
    }

    @Override
    public void onRSException(Exception e) {
        LogUtils.debug("doPh002 onRSException" + e.getMessage());
        setting.dismissProgress();
    }

    @Override
    public void onRSFail(RespObject respObject) {
        setting.dismissProgress();
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        setting.dismissProgress();
    }
}
