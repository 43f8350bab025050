/*
 * Pairs a service id with its status, both kept as strings, as one element of
 * ServiceStatusRequest's list.
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class ServiceStatus(
    @SerializedName("serviceid")
    val serviceId: String,
    @SerializedName("status")
    val status: String
)
