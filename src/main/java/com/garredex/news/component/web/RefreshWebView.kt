package com.garredex.news.component.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** 스크롤 변화를 [scrollListener] 에 알리는 WebView (당겨서 새로고침 여부 판단용) */
class RefreshWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {
    var scrollListener: WebBridgeMarker? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChange()
    }
}
