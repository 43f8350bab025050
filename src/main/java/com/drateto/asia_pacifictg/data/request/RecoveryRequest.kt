package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * The single pid field is required and cannot be null.
 */
data class RecoveryRequest(
    @c_2("pid")
    val pid: String,
)
