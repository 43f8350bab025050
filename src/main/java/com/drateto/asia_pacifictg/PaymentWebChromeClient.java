/*
 * Web chrome client for the BarcodePayment web view. Console output is swallowed, and JavaScript
 * alerts are logged and then given the default handling. A page title that signals an error opens
 * the SuspendServiceAnnouncement screen.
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

class PaymentWebChromeClient extends WebChromeClient {
    final BarcodePayment payment;

    PaymentWebChromeClient(BarcodePayment barcodePayment) {
        payment = barcodePayment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg) {
        // Returning true marks each console message as handled, so WebView does not log it itself.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.debug("onJsAlert@@!!!!!!!!!!!!!!!!", "message= " + message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Intent intent = new Intent(payment, SuspendServiceAnnouncement.class);
        // An empty title, or one containing "Error", counts as a failure on any API level. Below
        // API 23, titles containing 404 or 500 also count.
        if (TextUtils.isEmpty(title) || (!TextUtils.isEmpty(title) && title.contains("Error"))) {
            LogUtils.debug("onReceivedTitle", "@@!!!!!!!!!!!!!!!!error ");

        } else if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
            LogUtils.debug("onReceivedTitle", "@@!!!!!!!!!!!!!!!!title= " + title);

        } else {
            return;
        }

        payment.startActivity(intent);
    }
}
