package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.Locker.DeleteNumber;
import com.drateto.asia_pacifictg.swipe.SpeedHistoryAdapter;
import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Both callbacks update the shared static speedHistory, save it under allSpeedHistoryItem, and
 * rebuild the history list.
 */
class SpeedReportCallback
	implements com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RS.ISpeed_ReportRSListener
{

	final InternetSpeed internetSpeed;

	SpeedReportCallback(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	/**
	 * Sets status "1" on history entries whose report date matches an unsuccessful report,
	 * ignoring case.
	 */
	public void onSpeed_ReportFail(int i, String s)
	{
		LogUtils.debug(internetSpeed.logTag, (new StringBuilder()).append("onSpeed_ReportFail= ").append(s).toString());
		// The worker thread is interrupted before any list is touched.
		internetSpeed.workerThread.interrupt();
		if(InternetSpeed.speedHistory.size() == 0)
		{
			// With no history yet, the unsuccessful entries are copied into the history, and the
			// two static fields stay separate lists. get(0) needs at least one entry.
			InternetSpeed.speedHistory.addAll(InternetSpeed.unsuccessfulReports);
			InternetSpeed.speedHistory.get(0).setStatus("1");
		} else
		{
			for(int j = 0; j < InternetSpeed.unsuccessfulReports.size(); j++)
			{
				for(int j1 = 0; j1 < InternetSpeed.speedHistory.size(); j1++)
					if(InternetSpeed.unsuccessfulReports.get(j).getReportdate().equalsIgnoreCase(InternetSpeed.speedHistory.get(j1).getReportdate()))
						InternetSpeed.speedHistory.get(j1).setStatus("1");

			}

		}
		// Ordered newest date first before trimming, so the oldest entries are the ones dropped.
		Collections.sort(InternetSpeed.speedHistory, new ReportListDateComparator(this));
		// Keep at most ten history entries
		while(InternetSpeed.speedHistory.size() > 10)
			InternetSpeed.speedHistory.remove(InternetSpeed.speedHistory.size() - 1);
		// setReportlist takes an array, so the list is copied in its current order.
		com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList areportlist[] = new com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList[InternetSpeed.speedHistory.size()];
		for(int i1 = 0; i1 < InternetSpeed.speedHistory.size(); i1++)
			areportlist[i1] = InternetSpeed.speedHistory.get(i1);

		Bean_Speed_Report_RQ bean_speed_report_rq = new Bean_Speed_Report_RQ();
		bean_speed_report_rq.setReportlist(areportlist);
		Gson jsonconverter = new Gson();
		String s2 = jsonconverter.toJson(bean_speed_report_rq);
		PrefsHelper.putString(internetSpeed, "allSpeedHistoryItem", s2);
		internetSpeed.historyAdapter = new SpeedHistoryAdapter(internetSpeed, InternetSpeed.speedHistory);
		internetSpeed.historyListView.setAdapter(internetSpeed.historyAdapter);
		// Height is fitted after the new adapter is set, so it measures the new rows.
		DeleteNumber.fitListViewHeight(internetSpeed.historyListView);
		// The loading dialog closes on both the success and failure paths.
		DialogUtils.dismissLoading();
	}

	/**
	 * Stamps matching history entries with the current device time and drops them from
	 * unsuccessfulReports.
	 */
	public void onSpeed_ReportSuccess(String s)
	{
		internetSpeed.workerThread.interrupt();
		LogUtils.debug(internetSpeed.logTag, "onSpeed_ReportSuccess＝ ");
		// The time uses the device's default time zone in yyyy/MM/dd HH:mm:ss, zero-padded.
		String s1 = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(new Date());
		if(InternetSpeed.speedHistory.size() == 0)
		{
			// As on failure, an empty history copies the unsuccessful entries, which must hold at
			// least one entry.
			InternetSpeed.speedHistory.addAll(InternetSpeed.unsuccessfulReports);
			InternetSpeed.speedHistory.get(0).setSuccessTime(s1);
			InternetSpeed.unsuccessfulReports.remove(0);
		} else
		{
			for(int i = 0; i < InternetSpeed.unsuccessfulReports.size(); i++)
			{
				for(int j = 0; j < InternetSpeed.speedHistory.size(); j++)
					if(InternetSpeed.unsuccessfulReports.get(i).getReportdate().equalsIgnoreCase(InternetSpeed.speedHistory.get(j).getReportdate()))
					{
						InternetSpeed.speedHistory.get(j).setSuccessTime(s1);
						// The next unsent report moves into i, so i is looked at again.
						InternetSpeed.unsuccessfulReports.remove(i--);
						break;
					}

			}

		}
		// Ordered newest date first before trimming, just as the failure path does.
		Collections.sort(InternetSpeed.speedHistory, new ReportListComparator(this));
		// Keep at most ten history entries
		while(InternetSpeed.speedHistory.size() > 10)
			InternetSpeed.speedHistory.remove(InternetSpeed.speedHistory.size() - 1);
		com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList areportlist[] = new com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList[InternetSpeed.speedHistory.size()];
		for(int l = 0; l < InternetSpeed.speedHistory.size(); l++)
			areportlist[l] = InternetSpeed.speedHistory.get(l);

		Bean_Speed_Report_RQ bean_speed_report_rq = new Bean_Speed_Report_RQ();
		bean_speed_report_rq.setReportlist(areportlist);
		Gson jsonconverter = new Gson();
		String s2 = jsonconverter.toJson(bean_speed_report_rq);
		PrefsHelper.putString(internetSpeed, "allSpeedHistoryItem", s2);
		internetSpeed.historyAdapter = new SpeedHistoryAdapter(internetSpeed, InternetSpeed.speedHistory);
		internetSpeed.historyListView.setAdapter(internetSpeed.historyAdapter);
		DeleteNumber.fitListViewHeight(internetSpeed.historyListView);
		DialogUtils.dismissLoading();
	}
}
