/*
 * Callback for the operation-log request built in UserBehaviorLogger.logUserBehavior: success and
 * failure both close the shared static progress dialog that logUserBehavior opened, then write the
 * outcome to the debug log.
 */
package com.drateto.asia_pacifictg;

import app.log.LogUtils;

import com.drateto.asia_pacifictg.conn.Bean_Appoperatelog_RS;

class AppOperateLogListener implements Bean_Appoperatelog_RS.IAppoperatelogRSListener {
  AppOperateLogListener() {
  }

  @Override
  public void onAppoperatelogFail(int arg0, String arg1) {
    UserBehaviorLogger.dismissProgressDialog();
    LogUtils.debug("RECORDUSERBEHAVIOR", arg0 + "@@@" + arg1);
  }

  @Override
  public void onAppoperatelogSuccess(String data) {
    UserBehaviorLogger.dismissProgressDialog();
    LogUtils.debug("RECORDUSERBEHAVIOR", "Success: " + data.toString());
  }
}
