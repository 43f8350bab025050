package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * Same fields as RoamApplyRequest plus serviceItem, all three required and non-null.
 */
data class RoamDeleteRequest(
    @c_2("act")
    val act: String,
    @c_2("roamtype")
    val roamType: String,
    @c_2("serviceitem")
    val serviceItem: String
)
