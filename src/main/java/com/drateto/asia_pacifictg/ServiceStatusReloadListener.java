/*
 * Dialog button handler for ServiceStatusResultListener that reloads that listener's page in its
 * WebView, building the URL fragment from pageName and sending params as extra request headers.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.config.AppConfig;

class ServiceStatusReloadListener implements DialogInterface.OnClickListener {
    final ServiceStatusResultListener owner;

    ServiceStatusReloadListener(ServiceStatusResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With pageName status and a time of 1234, the URL ends in #status?rev=1234; a new time on
        // each tap keeps the URLs distinct.
        long time = System.currentTimeMillis();
        LogUtils.debug("@@!!!!!Url= " + AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "#" + owner.pageName + "?rev=" + time);
        owner.webView.loadUrl(AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "#" + owner.pageName + "?rev=" + time, owner.params);
    }
}
