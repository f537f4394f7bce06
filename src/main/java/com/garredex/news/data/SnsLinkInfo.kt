package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class SnsLinkInfo(
    val linkValue: String? = null, // Link 문자열
    val linkTarget: String? = null // Link Target
)
