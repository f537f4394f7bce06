/*
 * Carries a type-tagged web full-screen setting whose mutable value defaults to "y".
 */
package com.garredex.news.common.data.script

import androidx.annotation.Keep

@Keep
data class WebFullScreen(
    val type: String = "webfullscreen",
    var value: String = "y"
)
