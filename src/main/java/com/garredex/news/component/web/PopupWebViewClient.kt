package com.garredex.news.component.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** window.open 으로 열린 팝업 WebView: 페이지가 시작되면 메인 WebView 위에 붙인다 */
class PopupWebViewClient(private val chromeClient: WebViewChromeClient) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (!chromeClient.popupAttached) chromeClient.attachPopup(view, true)
    }
}
