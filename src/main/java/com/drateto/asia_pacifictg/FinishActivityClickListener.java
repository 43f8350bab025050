/*
 * Dialog button handler that finishes the activity held by the given ActivityBase instead of only
 * dismissing the dialog.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
  final ActivityBase webPage;

  FinishActivityClickListener(ActivityBase webPage) {
    this.webPage = webPage;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.webPage.activity.finish();
  }
}
