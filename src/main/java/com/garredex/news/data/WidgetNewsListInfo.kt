package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class WidgetNewsListInfo(
    val searchPageUrl: String? = null, // 검색 페이지 URL
    val list: List<WidgetNewsInfo>? = null // 기사정보 LIST
)
