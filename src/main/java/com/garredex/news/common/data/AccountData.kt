/*
 * Account record whose string fields default to empty; only token2 can be changed after
 * construction.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class AccountData(
    val type: String = "",
    val type_name: String = "",
    val name: String = "",
    val user_id: String = "",
    val token: String = "",
    var token2: String = ""
)
