/*
 * Groups the video, ads and caption URLs for one playback, each defaulting to empty.
 */
package com.garredex.jtbcplayer.data

import androidx.annotation.Keep

@Keep
data class VodSource(
        val strVideoUrl: String = "",
        val strAdsUrl: String = "",
        val strCaptionUrl: String = ""
)
