package com.garredex.news.common.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One video of the playlist player: its title, stream, pre-roll ad and captions. */
@Keep
@Parcelize
data class Vod(
    val title: String = "",
    val vodUrl: String = "",
    val adUrl: String = "",
    val captionUrl: String = ""
) : Parcelable
