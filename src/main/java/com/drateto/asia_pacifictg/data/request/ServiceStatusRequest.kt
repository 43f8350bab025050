package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * Typed as read-only List, and the type also allows an empty list.
 */
data class ServiceStatusRequest(
    @c_2("servicestatuslist")
    val serviceStatusList: List<ServiceStatus>
)
