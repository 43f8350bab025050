/*
 * Chrome client for `ChatAppSatisfy` that returns true from `onConsoleMessage`, marking every page
 * console message as handled.
 */
package com.drateto.asia_pacifictg;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class SatisfyChromeClient extends WebChromeClient {
    final ChatAppSatisfy activity;

    SatisfyChromeClient(ChatAppSatisfy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }
}
