/*
 * Keeps navigation from the page screen's web content inside its own WebView. Each link the client
 * intercepts is loaded again through the page's webView, except tel: and mailto: links. The page
 * start and finish callbacks only defer to the defaults.
 */
package com.drateto.asia_pacifictg.GCM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.asia_pacifictg.config.AppConfig;

import app.log.LogUtils;

class PageWebViewClient extends WebViewClient {
    final GCMPageDirection page;
    PageWebViewClient(GCMPageDirection page){
        this.page = page;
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
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        // URLs are logged only when AppConfig.debug is set.
        if (AppConfig.debug) {
            LogUtils.debug("Ann_WebView_url", url);
        }

        // tel: and mailto: links are not loaded in the WebView
        if (!(url.indexOf("tel:") >= 0 || url.indexOf("mailto:") >= 0)){
            page.webView.loadUrl(url);
        }
        // Returning true tells the WebView that the host handled the URL, so skipped links open
        // nothing.
        return true;
    }

}
