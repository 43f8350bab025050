/*
 * Pairs an act string with a roam type, which Gson writes under the keys "act" and "roamtype".
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class RoamApplyRequest(
    @SerializedName("act")
    val act: String,
    @SerializedName("roamtype")
    val roamType: String,
)
