package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * Keeps the caller's ArrayList reference, so later changes to that list also change this request.
 */
data class ReceptionReportRequest(
    @c_2("reportlist")
    val reportList: ArrayList<ReportList>,
)
