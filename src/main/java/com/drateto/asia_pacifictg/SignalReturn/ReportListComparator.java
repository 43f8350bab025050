/*
 * Descending comparator on report date strings. SpeedReportCallback uses it on success to put the
 * newest reports first, so trimming history to ten drops the oldest.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;

import java.util.Comparator;

class ReportListComparator
	implements Comparator<Bean_Speed_Report_RQ.ReportList>
{

	final SpeedReportCallback callback;

	ReportListComparator(SpeedReportCallback speedreportcallback)
	{
		callback = speedreportcallback;
	}

	public int compare(com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist, com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist1)
	{
		return reportlist1.getReportdate().compareTo(reportlist.getReportdate());
	}
}
