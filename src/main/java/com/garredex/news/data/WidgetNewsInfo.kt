package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class WidgetNewsInfo(
    val articleIdx: String? = null, // 기사 고유번호
    val articleTitle: String? = null, // 기사 Title
    val articleSubTitle: String? = null, // 기사 부재목
    val articleMobileTitle: String? = null, // 기사 모바일 Title
    val sectionIdx: String? = null, // 섹션번호
    val sectionName: String? = null, // 섹션명
    val articlePublicationDate: String? = null, // 기사 입고일
    val articleThumbnailImgUrl: String? = null, // 기사 대표 이미지(썸네일용)
    val playTime: String? = null, // 재생 시간
    val videoViewYn: String? = null, // 비디오 기사 여부(Y/N)
    val articlePageUrl: String? = null // 기사 View Page
)
