/*
 * Wraps one func string, which Gson writes under the JSON key "func".
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class SendSMSRequest(
    @SerializedName("func")
    val func: String,
)
