/*
 * Receives the push registration reply started by UserprofileListener; all three callbacks have
 * empty bodies, so success, failure and exceptions leave the unlock flow unchanged.
 */
package com.drateto.asia_pacifictg.Locker;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

/** Push 服務註冊結果監聽。 */
class PushRegisterListener implements ConnectionRSListener {
    final UserprofileListener owner;

    PushRegisterListener(UserprofileListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
    }

    @Override
    public void onRSFail(RespObject respObject) {
    }

    @Override
    public void onRSException(Exception e) {
    }
}
