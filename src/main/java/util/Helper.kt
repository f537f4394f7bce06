package util

import android.webkit.CookieManager
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseUrl

object Helper {
    /** 현재 서버 웹 url 의 WebView 쿠키 */
    fun getCookies(): String =
        CookieManager.getInstance()
            .getCookie(BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl) ?: ""
}
