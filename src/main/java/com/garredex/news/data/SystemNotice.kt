package com.garredex.news.data

import androidx.annotation.Keep

@Keep
data class SystemNotice(
    val dispYn: String? = null, // 시스템 공지 노출 여부(Y/N)
    val dispText: String? = null // 시스템 공지 메시지 내용
)
