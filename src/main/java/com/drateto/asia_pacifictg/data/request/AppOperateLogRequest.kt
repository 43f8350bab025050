package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * All three fields are nullable, so any of them may be left out of a log entry.
 */
data class AppOperateLogRequest(
    @c_2("category")
    val category: String?,

    @c_2("action")
    val action: String?,

    @c_2("label")
    val label: String?
)
