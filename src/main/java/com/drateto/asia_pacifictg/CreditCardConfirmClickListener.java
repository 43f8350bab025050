/*
 * On confirm, takes the text after "creditcardurl=" in the stored URL and loads it in the WebView
 * only when its scheme is http or https.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import app.log.LogUtils;

class CreditCardConfirmClickListener implements DialogInterface.OnClickListener {
  final ActivityBase owner;
  final String url;
  final WebView webView;

  CreditCardConfirmClickListener(ActivityBase owner, String url, WebView webView) {
    this.owner = owner;
    this.url = url;
    this.webView = webView;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String[] args = this.url.split("creditcardurl=");
    LogUtils.debug("ShowConfirm", "@@!!!!!!creditcardurl= " + args[1]);
    String scheme = Uri.parse(args[1]).getScheme();
    // Any other scheme, or none at all, loads nothing.
    if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
      this.webView.loadUrl(args[1]);
    }
  }
}
