package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class AccountInfo(
    var user_type: String = "",   // 사용자 타입
    var user_id: String = "",   // 사용자 ID
    var user_name: String = "",   // 사용자 이름
    var adult_flag: String = "",   // 성인 여부
    var details: String = "",
    var exp: String = "",   // 만료시간
    var jti: String = "",   // 고유 토큰 ID
    var client_id: String = ""
)
