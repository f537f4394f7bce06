/*
 * Groups a device id, push setting, OS type and push token, each defaulting to empty.
 */
package com.garredex.news.common.data.request

import androidx.annotation.Keep

@Keep
data class PushUpdate(
    val device_id: String = "",
    val push_yn: String = "",
    val os_type: String = "",
    val push_token: String = ""
)
