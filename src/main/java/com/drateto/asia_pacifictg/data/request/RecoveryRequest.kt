/*
 * Wraps a single non-null pid string, which Gson writes under the JSON key "pid".
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class RecoveryRequest(
    @SerializedName("pid")
    val pid: String,
)
