/*
 * Holds a list of ReportList entries, which Gson writes under the single key "reportlist".
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class ReceptionReportRequest(
    @SerializedName("reportlist")
    val reportList: ArrayList<ReportList>,
)
