/*
 * Holds TTS speed, gender and text as strings, kept through shrinking.
 */
package com.garredex.news.component.web

import androidx.annotation.Keep

@Keep
data class TTSInfo(
    val speed: String,
    val gender: String,
    val text: String
)
