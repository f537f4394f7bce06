package com.garredex.news.data

import androidx.annotation.Keep

/**
 * 위젯을 업데이트 하기 위한 최소한의 프로그램 정보
 */
@Keep
data class WidgetProgramInfo(
    val programPageUrl:String? = null,
    val programTitle:String? = null,
    val mainImgUrl:String? = null,
)
