package com.garredex.news.component.web

import android.webkit.CookieManager
import com.garredex.news.common.AppDataManager
import com.garredex.news.common.BaseUrl
import timber.log.Timber

internal object JTBCWebViewControllerInitCookiesClosure : (String) -> Unit {
    override fun invoke(cookie: String) {
        val logger = AppLogger.logger

        // COOKIE 설정 시작 출력
        logger.l("RetrofitClient - initCookies => \n ")

        // COOKIE 존재하는 경우 동작  처리
        if (cookie.length > 0) {
            // Web Url 기본 Url 가져오기
            val baseUrl = BaseUrl.fromInt(AppDataManager.serverType.value)
            val webUrl = baseUrl.webUrl

            // initializing cookies : 1 단계
            CookieManager.getInstance().apply {
                this.setAcceptCookie(true)
                this.setCookie(webUrl, cookie)
            }

            // initializing cookies: 2 단계
            CookieManager.getInstance().apply {
                this.setAcceptCookie(true)
                this.flush()
            }

            // initializing cookies: 3 단계
            CookieManager.getInstance().apply {
                this.setAcceptCookie(true)

                // 대상 Url 출력
                logger.l("RetrofitClient - init webUrl : $webUrl")
            }
        }
    }
}
