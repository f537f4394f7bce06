/*
 * Pairs a URL string with a list of Vod items, which is empty by default.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class PlayListData (

    val KEY_SMR_URL: String = "",
    val KEY_PLAY_LIST: ArrayList<Vod> = ArrayList()

)
