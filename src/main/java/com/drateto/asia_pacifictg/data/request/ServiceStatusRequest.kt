package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

/**
 * Wraps ServiceStatus entries under "servicestatuslist", and each entry writes its own "serviceid"
 * and "status" keys.
 */
data class ServiceStatusRequest(
    @SerializedName("servicestatuslist")
    val serviceStatusList: List<ServiceStatus>
)
