package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * One entry of ServiceStatusRequest, pairing an id with its status as plain strings.
 */
data class ServiceStatus(
    @c_2("serviceid")
    val serviceId: String,
    @c_2("status")
    val status: String
)
