/*
 * Chrome client for WebviewUtil. JavaScript alerts are logged and then handled by the default
 * implementation, console messages are swallowed, and each received page title is checked for an
 * error. An empty title or one containing Error opens SuspendServiceAnnouncement on any API level,
 * and below API 23 a title containing 404 or 500 does as well.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.log.LogUtils;

class WebViewChromeClient extends WebChromeClient {
    final WebviewUtil webviewUtil;

    WebViewChromeClient(WebviewUtil util) {
        this.webviewUtil = util;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
        StringBuilder sb = new StringBuilder();
        sb.append("message= ");
        sb.append(message);
        LogUtils.debug("onJsAlert@@!!!!!!!!!!!!!!!!", sb.toString());
        return super.onJsAlert(view, url, message, jsResult);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each console message as handled, so the WebView does not log it
        // itself.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // WebviewUtil serves both as the Intent's context and as the activity that starts
        // SuspendServiceAnnouncement.
        Intent intent = new Intent(this.webviewUtil, SuspendServiceAnnouncement.class);
        String logMessage;
        if (!TextUtils.isEmpty(title) && !title.contains("Error")) {
            // Below API 23 an error page is recognised by its title
            if (Build.VERSION.SDK_INT >= 23 || !title.contains("404") && !title.contains("500") && !title.contains("Error")) {
                return;
            }
            logMessage = "@@!!!!!!!!!!!!!!!!title= " + title;
        } else {
            logMessage = "@@!!!!!!!!!!!!!!!!error ";
        }
        LogUtils.debug("onReceivedTitle", logMessage);
        this.webviewUtil.startActivity(intent);
    }
}
