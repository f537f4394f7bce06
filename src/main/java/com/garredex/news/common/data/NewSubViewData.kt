/*
 * Pairs a title with a URL, both blank by default.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class NewSubViewData(
    val title: String = "",
    val url: String = "",
)
