/*
 * Receives the outcome of a push-library connection request and only logs it under the activity's
 * tag: the exception message on error, and a marker line on failure or success. No callback
 * changes state or retries.
 */
package com.drateto.asia_pacifictg.Locker;

import app.log.LogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

class PushConnectionListener implements ConnectionRSListener {
    final GesLoginListener lockSession;

    PushConnectionListener(GesLoginListener lockSession) {
        this.lockSession = lockSession;
    }

    @Override
    public void onRSException(Exception e) {
        LogUtils.debug(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSException= " + e.getMessage());
    }

    @Override
    public void onRSFail(RespObject respObject) {
        LogUtils.debug(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSFail= ");
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        LogUtils.debug(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSSuccess= ");
    }
}
