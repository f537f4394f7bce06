/*
 * Pairs an optional index and icon URL with optional link details.
 */
package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class SnsItem (
    val snsIdx: Int? = null,
    val snsIconImgUrl: String? = null,
    val linkUrlInfo: SnsLinkInfo? = null
)
