/*
 * Dialog button handler that calls setPush with AppConfig.serverHost, an empty string and "N",
 * then stores "No" under "mFristOpenFlag", just as AgreeClickListener does.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class DisagreeClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DisagreeClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.setPush(AppConfig.serverHost, "", "N");
    PrefsHelper.putString(this.activity, "mFristOpenFlag", "No");
  }
}
