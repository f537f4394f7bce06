package com.garredex.news.fragment

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseUrl
import timber.log.Timber
import webview.CookieHelper

/** Copies the cookies received by the Retrofit client into the WebView cookie store for the web url. */
class CookieInitCallback : (String?) -> Unit {
    override fun invoke(cookies: String?) {
        val cookie = cookies ?: ""
        // Only the length is logged, the cookie itself stays out of the log
        Timber.i("RetrofitClient - initCookies => \n [${cookie.length} chars]")
        if (cookie.isNotEmpty()) {
            val webUrl = BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl
            val cookieManager = CookieHelper.getCookieManager()
            // A cookie string holds several "name=value" pairs, each is set on its own
            cookie.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                cookieManager?.setCookie(webUrl, it)
            }
            cookieManager?.flush()

            Timber.i("RetrofitClient - init webUrl : $webUrl \n [cookie set: ${cookieManager?.getCookie(webUrl) != null}]")
        }
    }
}
