/*
 * Dialog button handler for RoamResultListener that reloads the roaming index page in that
 * listener's WebView, sending its params map as extra request headers.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.config.AppConfig;

class RoamIndexReloadListener implements DialogInterface.OnClickListener {
    final RoamResultListener owner;

    RoamIndexReloadListener(RoamResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The current time in milliseconds becomes the rev value, so each tap builds a new URL,
        // e.g. rev=1234 then rev=1290.
        long time = System.currentTimeMillis();
        LogUtils.debug("@@!!!!!Url= " + AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "#roaming-index?rev=" + time);
        owner.webView.loadUrl(AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "#roaming-index?rev=" + time, owner.params);
    }
}
