package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * Both act and roamType are required, and neither may be null.
 */
data class RoamApplyRequest(
    @c_2("act")
    val act: String,
    @c_2("roamtype")
    val roamType: String,
)
