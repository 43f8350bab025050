/*
 * Descending comparator on report date strings. SpeedReportCallback uses it on failure to sort
 * history newest first before trimming it to ten entries.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ;

import java.util.Comparator;

class ReportListDateComparator
	implements Comparator<Bean_Speed_Report_RQ.ReportList>
{

	final SpeedReportCallback callback;

	ReportListDateComparator(SpeedReportCallback speedreportcallback)
	{
		callback = speedreportcallback;
	}

	public int compare(com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist, com.drateto.asia_pacifictg.conn.Bean_Speed_Report_RQ.ReportList reportlist1)
	{
		return reportlist1.getReportdate().compareTo(reportlist.getReportdate());
	}
}
