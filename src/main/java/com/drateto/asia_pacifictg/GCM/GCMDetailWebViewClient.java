/*
 * Keeps link navigation inside the GCMDetail WebView and logs each URL in debug builds.
 */
package com.drateto.asia_pacifictg.GCM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.asia_pacifictg.config.AppConfig;
import app.log.LogUtils;

class GCMDetailWebViewClient extends WebViewClient {
    final GCMDetail detail;

    GCMDetailWebViewClient(GCMDetail gcmDetail) {
        super();
        detail = gcmDetail;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AppConfig.debug) {
            LogUtils.debug("Ann_WebView_url", url);
        }
        // A URL containing tel: or mailto: anywhere is not loaded, and since the method returns
        // true for every URL, the WebView does not handle it by itself either, so such links do
        // nothing.
        if (url.indexOf("tel:") < 0 && url.indexOf("mailto:") < 0) {
            detail.webView.loadUrl(url);
        }
        return true;
    }
}
