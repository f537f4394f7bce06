package com.garredex.news.common.data

import androidx.annotation.Keep

/**
 * 알림 보낸 기사 정보 클래스
 */
@Keep
data class AlarmData(val pid : String = "",
                     val startTime : String = "",
                     val date : String = "")
