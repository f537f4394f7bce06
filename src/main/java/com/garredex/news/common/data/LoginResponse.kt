/*
 * Wraps a login reply: an error code, a message and a list of LoginData records.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class LoginResponse(
    val ERRORCODE: String = "",
    val ERRORMESSAGE: String = "",
    val DATA: ArrayList<LoginData> = arrayListOf(),
)
