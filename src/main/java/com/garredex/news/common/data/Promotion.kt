/*
 * Describes one promotion with its name, description, icon, bridge image and links; every field,
 * including enable and iosCheck, is a string defaulting to empty.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class Promotion (

    val name: String = "",
    val description: String = "",
    val icon: String = "",
    val bridgeImage: String= "",
    val iosCheck: String= "",
    val appStore: String= "",
    val bridgeLink: String= "",
    val enable: String = ""
)
