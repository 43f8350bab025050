/*
 * Callback for the roaming web-page request. A success with a non-empty URL starts the intent from
 * WebviewUtil.newIntent for that URL with true. A failure, or a success whose URL is null or
 * empty, shows a generic error dialog.
 */
package com.drateto.asia_pacifictg;

import android.text.TextUtils;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_RoamWeb_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

class RoamWebListener implements Bean_RoamWeb_RS.IRoamWebRsListener {
  final MainActivity activity;

  RoamWebListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRoamWebFail(int code, String msg) {
    // The code and message are ignored, so every failure shows the same text.
    DialogUtils.showSimpleDialog(this.activity, this.activity.getString(R.string.msg_title), this.activity.getString(R.string.msg_no_error));
  }

  @Override
  public void onRoamWebSuccess(Bean_RoamWeb_RS.RoamWebRSData data) {
    String pageUrl = data.getUrl();
    LogUtils.debug(this.activity.tag, "MainActivity url " + pageUrl);
    if (TextUtils.isEmpty(pageUrl)) {
      // onRoamWebFail does not read its arguments, so -1 and "" have no effect here.
      onRoamWebFail(-1, "");
      return;
    }
    this.activity.startActivity(WebviewUtil.newIntent(this.activity, pageUrl, true));
  }
}
