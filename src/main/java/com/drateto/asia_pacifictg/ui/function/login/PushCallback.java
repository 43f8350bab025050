/*
 * Receives push-subscription results from PushRegistrar and discards them; completion, error and
 * success all do nothing.
 */
package com.drateto.asia_pacifictg.ui.function.login;

import com.mm.android.pushlibrary.data.common.RespObject;

import push.PushRegistrar;

public final class PushCallback implements PushRegistrar.ResultCallback<RespObject> {
    PushCallback() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onSuccess(RespObject respObject) {
    }
}
