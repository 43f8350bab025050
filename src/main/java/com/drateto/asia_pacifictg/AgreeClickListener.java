/*
 * Dialog button handler that calls setPush on the activity with AppConfig.serverHost, an empty
 * second argument and "Y", then stores "No" under "mFristOpenFlag".
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class AgreeClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  AgreeClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.setPush(AppConfig.serverHost, "", "Y");
    // DisagreeClickListener writes the same value, so either button leaves this flag at "No".
    PrefsHelper.putString(this.activity, "mFristOpenFlag", "No");
  }
}
