/*
 * Carries a type-tagged rotation setting whose mutable value defaults to "landscape".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class Rotation(
    val type: String = "rotation",
    var value: String = "landscape"
)
