package com.garredex.news.common.data

import androidx.annotation.Keep

/**
 * 앱 설치 시 내려오는 정보(version, notice) 클래스
 */
@Keep
data class AppInfoV2(val notice: NoticeV2 = NoticeV2(),
                     val version: Version = Version())
