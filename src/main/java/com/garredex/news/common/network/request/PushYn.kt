/*
 * Request data pairing a device id and push token with push_yn "Y" and os_type "AND" by default.
 */
package com.garredex.news.common.network.request

import androidx.annotation.Keep

@Keep
data class PushYn(
    val device_id: String = "",
    val push_token: String = "",
    val push_yn: String = "Y",
    val os_type: String = "AND"
)
