/*
 * Callback for the reception report request that saves a history map as JSON under
 * "allHistoryString". On failure the map is saved unchanged. On success, each entry whose value is
 * the empty string first gets the current time, so only entries still without a time are stamped.
 */
package com.drateto.asia_pacifictg;

import android.content.Context;

import app.log.LogUtils;

import com.google.gson.Gson;
import com.drateto.asia_pacifictg.conn.Bean_Reception_Report_RS;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

class ReceptionReportListener implements Bean_Reception_Report_RS.IReception_ReportRSListener {
  final Map historyMap;
  final Gson historyBuilder;
  final Context context;

  ReceptionReportListener(Map historyMap, Gson historyBuilder, Context context) {
    this.historyMap = historyMap;
    this.historyBuilder = historyBuilder;
    this.context = context;
  }

  @Override
  public void onReception_ReportFail(int code, String msg) {
    LogUtils.debug("@@!!!!!!!!!!!!!!!!sendReception", "onLoginFail= " + msg);
    // Nothing is stamped on failure, so entries waiting for a time keep their empty value for a
    // later report.
    String allHistoryJson = this.historyBuilder.toJson(this.historyMap);
    PrefsHelper.putString(this.context, "allHistoryString", allHistoryJson);
  }

  @Override
  public void onReception_ReportSuccess(String arg0) {
    LogUtils.debug("@@!!!!!!!!!!!!!!!!sendReception", "onLoginSuccess＝ " + arg0);
    // The time is formatted in the device's default time zone as year/month/day and 24-hour time
    // with seconds.
    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    String now = df.format(new Date());
    if (this.historyMap != null) {
      // Stamp every entry still waiting for a report time
      for (Map.Entry entry : (Set<Map.Entry>) this.historyMap.entrySet()) {
        if ("".equals(entry.getValue())) {
          // setValue writes through to the map itself, which requires a map whose entries support
          // setValue.
          entry.setValue(now);
        }
      }
    }
    // This line is also reached when the map is null; only the stamping is skipped.
    String allHistoryJson = this.historyBuilder.toJson(this.historyMap);
    PrefsHelper.putString(this.context, "allHistoryString", allHistoryJson);
  }
}
