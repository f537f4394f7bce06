package com.garredex.news.common

object AppDataManager {
    /**
     * 타입 정보
     */
    var serverType: ServerType = ServerType.fromServerType("real")

    /**
     * 버전 정보
     */
    var versionName : String = "5.0.3-real"

    /**
    / Web 메인 화면 이동 Url  정보를 저장한다.
     */
    var currentPageUrl: String? = null


    /**
    / Web 내부 이동 화면 정보를 저장한다.
     */
    var hasInternalMovingPage: Boolean = false

    /**
     * 데이터 릴리즈
     */
    fun release() {
        currentPageUrl = null
        hasInternalMovingPage = false
    }
}
