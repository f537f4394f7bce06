package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class WidgetAodProgramInfo(
    val programInfo: WidgetProgramInfo? = null, // 프로그램 정보
    val aodInfo: WidgetAodInfo? = null // AOD 정보
)
