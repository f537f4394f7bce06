/*
 * Holds one member's login record as plain strings. Each field defaults to empty, so an unset
 * value reads as blank rather than null.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class LoginData(
    val MEM_ID: String = "",
    val MEM_NAME: String = "",
    val MEM_TYPE: String = "",
    val MEM_METHOD: String = "",
    val MEM_TOKEN: String = "",
    val ADULT: String = "",
    val MEM_EMAIL: String = "",
    val MEM_SELFCFM: String = "",
    val MEM_IDSAVE: String = "",
    val MEM_AUTOLOGIN: String = "",
    val SSO_INFO: String = "",
    val MEM_IMAGE: String = "",
)
