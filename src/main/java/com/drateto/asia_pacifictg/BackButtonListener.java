/*
 * Steps the owning WebviewUtil's WebView back through its history, and finishes the screen once
 * there is no page left to go back to.
 */
package com.drateto.asia_pacifictg;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final WebviewUtil webviewUtil;

    BackButtonListener(WebviewUtil util) {
        this.webviewUtil = util;
    }

    @Override
    public void onClick(View v) {
        if (this.webviewUtil.webView.canGoBack()) {
            this.webviewUtil.webView.goBack();
        } else {
            this.webviewUtil.finish();
        }
    }
}
