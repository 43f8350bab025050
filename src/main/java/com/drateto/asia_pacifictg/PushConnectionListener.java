/*
 * Push-library connection callback that only writes debug lines under the activity's tag. It logs
 * the exception message, the return message from the response header on failure, or a fixed line
 * on success. None of the three callbacks changes state or retries.
 */
package com.drateto.asia_pacifictg;

import app.log.LogUtils;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

class PushConnectionListener implements ConnectionRSListener {
  final MainActivity activity;

  PushConnectionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRSException(Exception ex) {
    LogUtils.debug(this.activity.tag, "catch onRSException " + ex.getMessage());
  }

  @Override
  public void onRSFail(RespObject respObject) {
    LogUtils.debug(this.activity.tag, "catch onRSFail " + respObject.getRespHeader().getReturnMsg());
  }

  @Override
  public void onRSSuccess(RespObject respObject) {
    LogUtils.debug(this.activity.tag, "catch onRSSuccessonRSSuccess ");
  }
}
