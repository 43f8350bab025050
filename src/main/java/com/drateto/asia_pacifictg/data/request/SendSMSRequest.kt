package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * Holds only func, a required non-null string.
 */
data class SendSMSRequest(
    @c_2("func")
    val func: String,
)
