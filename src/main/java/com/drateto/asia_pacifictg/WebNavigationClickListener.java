/*
 * Dialog button handler driven by split string arrays: buttonArgs[1] selects "goback", "gohome" or
 * "forward", and any other value restarts the main activity. Forward takes the text after the
 * first '=' in argsPart[3] and loads it as a hash route under the configured web host.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.webkit.WebView;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.config.AppConfig;

class WebNavigationClickListener implements DialogInterface.OnClickListener {
  final ActivityBase owner;
  final String[] buttonArgs;
  final WebView webView;
  final String[] argsPart;

  WebNavigationClickListener(ActivityBase owner, String[] buttonArgs, WebView webView, String[] argsPart) {
    this.owner = owner;
    this.buttonArgs = buttonArgs;
    this.webView = webView;
    this.argsPart = argsPart;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // buttonArgs needs at least two elements, and here the match is case-sensitive.
    if (this.buttonArgs[1].equals("goback")) {
      if (this.webView.canGoBack()) {
        this.webView.goBack();
      } else {
        // With no back history, this falls back to the same restart as gohome.
        this.owner.restartMainActivity(this.owner.activity);
      }
    } else if (this.buttonArgs[1].equals("gohome")) {
      this.owner.restartMainActivity(this.owner.activity);
    } else if (this.buttonArgs[1].equals("forward")) {
      // For example, argsPart[3] "forwardPage=pageresult" gives ".../#pageresult". With no '=',
      // indexOf returns -1 and the whole element is used.
      String forwardUrl = AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "/#" + this.argsPart[3].substring(this.argsPart[3].indexOf('=') + 1);
      LogUtils.debug("mWebViewClient", "@@!!!!!forwardPage=  " + forwardUrl);
      this.webView.loadUrl(forwardUrl);
    } else {
      this.owner.restartMainActivity(this.owner.activity);
    }
  }
}
