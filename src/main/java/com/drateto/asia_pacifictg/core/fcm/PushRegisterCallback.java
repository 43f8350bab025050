/*
 * Receives the outcome of the push registration started by the messaging service and only logs it
 * under that service's tag; nothing is stored or retried.
 */
package com.drateto.asia_pacifictg.core.fcm;

import android.util.Log;

import com.mm.android.pushlibrary.data.common.RespObject;

import push.PushRegistrar;

public final class PushRegisterCallback implements PushRegistrar.Callback<RespObject> {
    /**
     * Package-private, so only code in this package, such as the messaging service, can create it.
     */
    PushRegisterCallback() {
    }

    @Override // push.PushRegistrar.Callback
    public void onFailure(String message) {
        Log.d(AptgFirebaseMessagingService.getTag(), "registerMmPush fail " + message);
    }

    @Override // push.PushRegistrar.Callback
    public void onFinish() {
        Log.d(AptgFirebaseMessagingService.getTag(), "registerMmPush finish");
    }

    @Override // push.PushRegistrar.Callback
    public void onSuccess(RespObject respObject) {
        Log.d(AptgFirebaseMessagingService.getTag(), "registerMmPush success");
    }
}
