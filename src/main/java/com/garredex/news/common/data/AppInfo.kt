package com.garredex.news.common.data

import androidx.annotation.Keep

/**
 * 앱 설치 시 내려오는 정보(update, notice, user_info) 클래스
 */
@Keep
data class AppInfo(val status: Int = 0,
                   val message: String = "",
                   val timestamp: String = "",
                   val notice: Notice = Notice(),
                   val user: User = User(),
                   val promotion: Promotion = Promotion(),
                   val update: Update = Update(),
                   val push_yn: String = "",
                   val review: String = "")
