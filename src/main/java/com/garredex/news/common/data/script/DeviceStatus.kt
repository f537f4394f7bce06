/*
 * Pairs type "deviceStatus" with a mutable value that starts as "background".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class DeviceStatus(
    val type: String = "deviceStatus",
    var value: String = "background"
)
