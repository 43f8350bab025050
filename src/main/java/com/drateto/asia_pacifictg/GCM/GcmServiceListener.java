/*
 * Receives the outcome of a push-library request made for the messaging service and only logs it
 * under a fixed tag. None of the three outcomes changes state or notifies the user.
 */
package com.drateto.asia_pacifictg.GCM;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

class GcmServiceListener implements ConnectionRSListener {
    final MyFirebaseMessagingService service;
    GcmServiceListener(MyFirebaseMessagingService service){
        this.service = service;
    }

    @Override
    public void onRSException(Exception e) {
        LogUtils.debug("MyGcmListenerService", "catch onRSException "+e.getMessage());
    }

    @Override
    public void onRSFail(RespObject respObject) {
        // Logs the server's return message, which is read from the failure response's header.
        LogUtils.debug("MyGcmListenerService", "catch onRSFail "+respObject.getRespHeader().getReturnMsg());
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        LogUtils.debug("MyGcmListenerService", "catch onRSSuccessonRSSuccess ");
    }
}
