package com.garredex.news.common.data

import androidx.annotation.Keep

/**
 *  플레이어 활성화 구성 클래스
 */
@Keep
data class AudioPlayerOn(val use_yn: String = "y",
                         val height: String = "0",
                         val onair_yn: String = "y")
