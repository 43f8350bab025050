/*
 * Uses the same act and roamtype keys as RoamApplyRequest and adds a non-null "serviceitem"
 * string.
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class RoamDeleteRequest(
    @SerializedName("act")
    val act: String,
    @SerializedName("roamtype")
    val roamType: String,
    @SerializedName("serviceitem")
    val serviceItem: String
)
