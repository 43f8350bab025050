package com.drateto.asia_pacifictg.Locker;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

/**
 * Push-library callbacks that only log. No outcome changes the lock flow, and failures are neither
 * retried nor shown.
 */
class PushConnectionListener implements ConnectionRSListener {
    final GesLoginListener lockSession;

    PushConnectionListener(GesLoginListener lockSession) {
        this.lockSession = lockSession;
    }

    @Override
    public void onRSException(Exception e) {
        h.a.a.b.a_2.a(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSException= " + e.getMessage());
    }

    @Override
    public void onRSFail(RespObject respObject) {
        h.a.a.b.a_2.a(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSFail= ");
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        h.a.a.b.a_2.a(lockSession.activity.tag, "@@!!!!!!!!!!!!!!!onRSSuccess= ");
    }
}
