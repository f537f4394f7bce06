/*
 * Groups four nullable strings for version, minimum version, store link and server type.
 */
package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class AOSInfo (
    val aosVersion: String? = null,
    val aosLeastVersion: String? = null,
    val aosStoreUrl: String? = null,
    val serverType: String? = null
)
