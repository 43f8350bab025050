/*
 * Receives the outcome of the push registration that QuickLoginActivity.sendPushRegistration
 * starts, and only logs success or failure under that activity's tag; onFinish does nothing.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import androidx.annotation.Nullable;

import com.mm.android.pushlibrary.data.common.RespObject;

import push.PushRegistrar;
import logging.LogUtils;

public final class PushLogCallback implements PushRegistrar.Callback<RespObject> {
    PushLogCallback () {
    }

    @Override
    public void onSuccess(@Nullable RespObject data) {
        LogUtils.log(QuickLoginActivity.getTag(), "onRSSuccess= " );
    }

    @Override
    public void onFail(@Nullable String errorMessage) {
        LogUtils.log(QuickLoginActivity.getTag(), "onRSFail= " );
    }

    @Override
    public void onFinish() {
    }


}
