/*
 * Dialog button handler that picks an action from the params map in priority order: an "apiname"
 * key, then an "fncode" key, otherwise a message alert. The apiname "servicestatus" dismisses the
 * dialog, shows loading and calls updateServiceStatus with serviceid, status and forwardPage. The
 * fncode "goback" steps back in WebView history, or restarts the main activity when there is no
 * history, and "gohome" always restarts it.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.util.Map;

class ServiceStatusClickListener implements DialogInterface.OnClickListener {
  final ActivityBase owner;
  final Map params;
  final WebView webView;
  final Map extras;

  ServiceStatusClickListener(ActivityBase owner, Map params, WebView webView, Map extras) {
    this.owner = owner;
    this.params = params;
    this.webView = webView;
    this.extras = extras;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A present apiname with any other value does nothing, and fncode is then never checked.
    if (this.params.get("apiname") != null) {
      if ("servicestatus".equalsIgnoreCase((String) this.params.get("apiname"))) {
        dialog.dismiss();
        this.owner.showLoading();
        this.owner.updateServiceStatus(this.webView, (String) this.params.get("serviceid"), (String) this.params.get("status"), (String) this.params.get("forwardPage"), this.extras);
      }
    } else if (this.params.get("fncode") != null) {
      if ("goback".equalsIgnoreCase((String) this.params.get("fncode"))) {
        if (this.webView.canGoBack()) {
          this.webView.goBack();
        } else {
          this.owner.restartMainActivity(this.owner.activity);
        }
      } else if ("gohome".equalsIgnoreCase((String) this.params.get("fncode"))) {
        this.owner.restartMainActivity(this.owner.activity);
      } else {
        // An unrecognised fncode does nothing.
        return;
      }
    } else {
      // Reached only when neither key is present; it shows the "msg" value in a new alert with an
      // OK button.
      DialogUtils.createAlertBuilder(this.owner.activity, this.owner.getString(R.string.msg_title), (String) this.params.get("msg"), this.owner.getString(R.string.btn_text_ok), null).show();
    }
  }
}
