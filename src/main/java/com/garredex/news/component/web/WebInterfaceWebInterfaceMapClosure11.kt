/*
 * Reports whether the WebView can go back and forward by sending sendAppGetHistory, with isPrev
 * and isNext as the strings "true" or "false"; the argument is ignored.
 */
package com.garredex.news.component.web

import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure11(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("requestAppGetHistory called")
        val webView = receiver.webView
        val canGoBack = if (webView.canGoBack()) "true" else "false"
        val canGoForward = if (webView.canGoForward()) "true" else "false"
        receiver.dispatchEvent("sendAppGetHistory", mapOf("isPrev" to canGoBack, "isNext" to canGoForward))
    }
}
