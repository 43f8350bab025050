/*
 * Chrome client for `EmbeddedWebView`. It marks page console messages as handled and opens
 * `SuspendServiceAnnouncement` when the received page title signals a failure.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.log.LogUtils;

class EmbeddedChromeClient extends WebChromeClient {
    final EmbeddedWebView activity;

    EmbeddedChromeClient(EmbeddedWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Intent suspend = new Intent(activity, SuspendServiceAnnouncement.class);
        String log;
        // A null or empty title, or one containing "Error" such as "Error 500", opens the
        // announcement on every SDK level.
        if (TextUtils.isEmpty(title) || title.contains("Error")) {
            log = "@@!!!!!!!!!!!!!!!!error ";
        } else {
            // Below Android M, a title containing 404 or 500, for example "HTTP 404 Not Found",
            // also opens the announcement. On M and later such titles return with no action.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                log = "@@!!!!!!!!!!!!!!!!title= " + title;
            } else {
                return;
            }
        }

        LogUtils.debug("onReceivedTitle", log);
        // The announcement starts on top; `EmbeddedWebView` itself is not finished here, so it
        // stays on the back stack.
        activity.startActivity(suspend);
    }
}
