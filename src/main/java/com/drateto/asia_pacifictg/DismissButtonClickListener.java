/*
 * Dialog button handler that only dismisses the dialog it was clicked in; onClick never reads the
 * stored owner.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class DismissButtonClickListener implements DialogInterface.OnClickListener {
  final ActivityBase owner;

  DismissButtonClickListener(ActivityBase owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
