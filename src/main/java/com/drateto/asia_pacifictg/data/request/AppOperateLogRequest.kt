/*
 * Holds three nullable strings, category, action and label, that Gson writes as a log request
 * body.
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class AppOperateLogRequest(
    @SerializedName("category")
    val category: String?,

    @SerializedName("action")
    val action: String?,

    @SerializedName("label")
    val label: String?
)
