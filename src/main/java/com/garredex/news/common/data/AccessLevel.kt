/*
 * Six string flags, each defaulting to "y"; @Keep stops code shrinking from renaming or removing
 * the class.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class AccessLevel(
    val album_yn: String = "y",
    val video_yn: String = "y",
    val camera_yn: String = "y",
    val push_yn: String = "y",
    val lte_yn: String = "y",
    val wifi_yn: String = "y"
)
