/*
 * Callback for the recovery request. Failure code 9998 opens SuspendServiceAnnouncement, and any
 * other failure shows its message in a dialog. A result of "0" or "1" loads a page-result page in
 * the WebView carrying the result, the message and a receive time, with params sent as extra HTTP
 * headers. Any other result shows its message instead. Every path dismisses the owner's progress
 * indicator.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.webkit.WebView;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Recovery_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

import java.util.Map;

class RecoveryListener implements Bean_Recovery_RS.IRecoveryRSListener {
  final ActivityBase owner;
  final WebView webView;
  final Map params;

  RecoveryListener(ActivityBase owner, WebView webView, Map params) {
    this.owner = owner;
    this.webView = webView;
    this.params = params;
  }

  @Override
  public void onRecoveryFail(int code, String msg) {
    LogUtils.debug("@@!!!!!!!!!!!!!!!!onRecoveryFail= " + msg);
    this.owner.dismissProgress();
    // The progress indicator is already dismissed here, so it is gone before the next screen or
    // dialog appears.
    if (code == 9998) {
      this.owner.startActivity(new Intent(this.owner.activity, SuspendServiceAnnouncement.class));
    } else {
      DialogUtils.showSimpleDialog(this.owner.activity, this.owner.getString(R.string.msg_normal_title), msg);
    }
  }

  @Override
  public void onRecoverySuccess(Bean_Recovery_RS.RecoveryRSData data) {
    // The current milliseconds are appended as rev, so each loaded URL differs from the one
    // before.
    long revTime = System.currentTimeMillis();
    if ("0".equalsIgnoreCase(data.getResult())) {
      LogUtils.debug("@@!!!!!Url= " + AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "/#pageresult?wfid=13A1&result=" + data.getResult() + "&returnmsg=" + data.getResultmsg() + "&rev=" + revTime);
      this.webView.loadUrl(AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "/#pageresult?wfid=13A1&result=" + data.getResult() + "&returnmsg=" + data.getResultmsg() + "&rev=" + revTime, this.params);
    } else if ("1".equalsIgnoreCase(data.getResult())) {
      LogUtils.debug("@@!!!!!Url= " + AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "/#pageresult?wfid=13A1&result=" + data.getResult() + "&returnmsg=" + data.getResultmsg() + "&rev=" + revTime);
      this.webView.loadUrl(AppConfig.getFullApiUrl() + AppConfig.getWwwHost() + "/#pageresult?wfid=13A1&result=" + data.getResult() + "&returnmsg=" + data.getResultmsg() + "&rev=" + revTime, this.params);
    } else {
      // This branch dismisses the indicator itself and returns, skipping the shared dismiss below.
      DialogUtils.showSimpleDialog(this.owner.activity, this.owner.getString(R.string.msg_normal_title), data.getResultmsg());
      this.owner.dismissProgress();
      return;
    }
    this.owner.dismissProgress();
  }
}
