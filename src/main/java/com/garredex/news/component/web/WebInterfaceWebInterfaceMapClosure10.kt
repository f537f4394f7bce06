/*
 * Clears the WebView's cache, disk files included, and its back-forward history; the argument is
 * ignored.
 */
package com.garredex.news.component.web

internal class WebInterfaceWebInterfaceMapClosure10(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        receiver.webView.apply {
            clearCache(true)
            clearHistory()
        }
    }
}
