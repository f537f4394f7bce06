/*
 * Describes one news video: its image and title, access flags, ad settings, a Source and a list of
 * Track entries.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
@Keep
data class NewsVideo(
    val image: String = "",
    val title: String = "",
    val oversea: Boolean = false,
    val block: Boolean = false,
    val login: Boolean = false,
    val preview: Boolean = false,
    val sources: Source = Source(),
    val pay: Boolean = false,
    val adultVerify: Boolean = false,
    val adType: String = "",
    val adYn: Boolean = false,
    val alertMsg: String = "",
    val demoYn: Boolean = false,
    val tracks: ArrayList<Track> = arrayListOf(),
)
