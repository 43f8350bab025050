package com.drateto.asia_pacifictg.data.request

import j3.c_2

/**
 * The token is the only field and can never be null.
 */
data class GesLoginRequest(
    @c_2("usertoken")
    val userToken: String
)
