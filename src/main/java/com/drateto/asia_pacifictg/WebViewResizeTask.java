/*
 * Runs a JavaScript call in the payment web view that passes the page body's rendered height to
 * the page's mobile.resize function.
 */
package com.drateto.asia_pacifictg;

class WebViewResizeTask implements Runnable {
    final BarcodePayment.BarcodeWebViewClient owner;

    WebViewResizeTask(BarcodePayment.BarcodeWebViewClient webViewClient) {
        owner = webViewClient;
    }

    public void run() {
        owner.payment.barcodeWebView.loadUrl("javascript:mobile.resize(document.body.getBoundingClientRect().height)");
    }
}
