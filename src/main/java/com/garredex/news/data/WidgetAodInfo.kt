package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class WidgetAodInfo(
    val audioIdx: String? = null, // 오디오 고유번호
    val title: String? = null, // AOD 제목
    val playTime: String? = null, // AOD 재생 시간
    val insertDate: String? = null, // AOD 입고 일자
    val aodListUrl: String? = null, // AOD LIST 페이지 URL
    val aodPlayerUrl: String? = null // AOD 재생용 URL
)
