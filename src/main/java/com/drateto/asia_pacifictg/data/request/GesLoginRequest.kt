/*
 * Wraps one non-null user token, which Gson writes under the lowercase JSON key "usertoken".
 */
package com.drateto.asia_pacifictg.data.request

import com.google.gson.annotations.SerializedName

data class GesLoginRequest(
    @SerializedName("usertoken")
    val userToken: String
)
