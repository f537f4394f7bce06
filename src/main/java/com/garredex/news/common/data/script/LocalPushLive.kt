/*
 * Pairs type "localPushLive" with a value that defaults to "live".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class LocalPushLive(
    val type: String = "localPushLive",
    val value: String = "live"
)
