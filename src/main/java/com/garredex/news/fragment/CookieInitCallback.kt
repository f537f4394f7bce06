package com.garredex.news.fragment

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseUrl
import logging.AppLogHolder
import webview.CookieHelper

/** Copies the cookies received by the Retrofit client into the WebView cookie store for the web url. */
class CookieInitCallback : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val cookie = p1 as String
        // Only the length is logged, the cookie itself stays out of the log
        AppLogHolder.logger.logInfo("RetrofitClient - initCookies => \n [${cookie.length} chars]")
        if (cookie.isNotEmpty()) {
            val application = JTBCNewsApplication.instance
            val webUrl = BaseUrl.fromInt(com.bumptech.glide.d_2.i().d.value).webUrl
            val cookieManager = CookieHelper.getCookieManager()
            cookieManager?.setCookie(
                webUrl,
                cookie
            )
            CookieHelper.getCookieManager()?.flush()
            val cookieManager2 = CookieHelper.getCookieManager()

            AppLogHolder.logger.logInfo("RetrofitClient - init webUrl : $webUrl \n [cookie set: ${cookieManager2?.getCookie(webUrl) != null}]")
        }
        return kotlin.Unit
    }
}
