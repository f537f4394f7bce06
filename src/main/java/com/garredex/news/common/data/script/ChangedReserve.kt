/*
 * Pairs type "changedReserve" with a value that defaults to "ok".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class ChangedReserve(
    val type: String = "changedReserve",
    val value: String = "ok"
)
