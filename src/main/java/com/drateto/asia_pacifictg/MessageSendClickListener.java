package com.drateto.asia_pacifictg;

import android.view.View;

/**
 * View click handler that posts an empty message with what = 14 to the activity's itemHandler,
 * which handles it there.
 */
class MessageSendClickListener implements View.OnClickListener {
  final MainActivity activity;

  MessageSendClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.itemHandler.sendEmptyMessage(14);
  }
}
