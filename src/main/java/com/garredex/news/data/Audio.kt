/*
 * Describes an audio stream and derives display titles from whether its type marks it live.
 */
package com.garredex.news.data

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
data class Audio (
    val title: String = "",
    val streamUrl: String = "",
    var audioType: String = "",
    val image: String = "",
    val broadDate: String = "",
    var progId: String = "",
    val progName: String = "",
    val aodId: String = "",
    val duration: String = ""
) {

    /**
     * The check ignores case, so "LIVE" also counts, and an empty type is never live.
     */
    val isLive: Boolean
        get() = !TextUtils.isEmpty(audioType) && "live".equals(audioType, ignoreCase = true)

    val aodTitle: String
        get() = if (isLive) "${this.title} LIVE" else this.title

    /**
     * Keeps the text after the first ')', so "(News) Morning" gives "Morning"; with no ')',
     * indexOf gives -1 and the whole title is kept.
     */
    val aodSubTitle: String
        get() = if (isLive) "ON AIR" else this.title.substring(this.title.indexOf(')') + 1).trim()
}
