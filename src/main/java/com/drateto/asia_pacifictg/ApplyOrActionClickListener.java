/*
 * Dialog button handler that shows the owner's loading indicator, then sends a roaming request
 * built from the params map: an "apply" act goes to requestRoamAction, and any other act goes to
 * requestRoamStatus.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.webkit.WebView;

import java.util.Map;

class ApplyOrActionClickListener implements DialogInterface.OnClickListener {
  final ActivityBase owner;
  final Map params;
  final WebView webView;
  final Map extras;

  ApplyOrActionClickListener(ActivityBase owner, Map params, WebView webView, Map extras) {
    this.owner = owner;
    this.params = params;
    this.webView = webView;
    this.extras = extras;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.owner.showLoading();
    // The comparison ignores case, and a null act is not "apply", so it takes the status branch,
    // which also passes the serviceitem value.
    if ("apply".equalsIgnoreCase((String) this.params.get("act"))) {
      this.owner.requestRoamAction(this.webView, (String) this.params.get("act"), (String) this.params.get("roamtype"), this.extras);
    } else {
      this.owner.requestRoamStatus(this.webView, (String) this.params.get("act"), (String) this.params.get("roamtype"), (String) this.params.get("serviceitem"), this.extras);
    }
  }
}
