/*
 * Orders speed reports newest first by comparing the second report's date with the first's. It
 * compares text, so date strings must sort like their dates, and a null date throws.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;

import java.util.Comparator;

class ReportDateComparator
	implements Comparator<Bean_Speed_Report_RQ.ReportList>
{

	final InternetSpeed internetSpeed;

	ReportDateComparator(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	public int compare(com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist, com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist1)
	{
		return reportlist1.getReportdate().compareTo(reportlist.getReportdate());
	}
}
