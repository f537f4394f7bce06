/*
 * Web view client of the main fragment. It keeps fragment.currentUrl on the latest page, shows the
 * fragment's network error view when the main page fails, asks the user before loading past a
 * certificate error, and routes links: login links and links on the configured web host stay in
 * the view, intent: and other non-http links go to installed apps, and http links on any other
 * host open in the browser.
 */
package com.garredex.news.component.web

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.R
import com.garredex.news.common.BaseUrl
import com.garredex.news.fragment.MainFragment
import com.garredex.news.util.ext.isLoginUrl
import com.garredex.news.util.ext.openInBrowser
import timber.log.Timber

/**
 * 메인 WebView: 현재 url 보관, 페이지 오류 화면, SSL 오류 확인, 앱 밖 링크는 브라우저로
 */
class MainWebViewClient(private val fragment: MainFragment) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Set on both start and finish, since after redirects the finished URL can differ from the
        // one that started.
        url?.let { fragment.currentUrl = it }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        url?.let { fragment.currentUrl = it }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        Timber.tag("WEB_VIEW").i("onReceivedError - ${request?.url} : ${error?.description}")
        // Failures of images, scripts and other sub-resources are only logged; only a main-page
        // failure shows the error view.
        if (request?.isForMainFrame == true) {
            fragment.binding.networkError.root.visibility = View.VISIBLE
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The dialog cannot be cancelled, so the handler always gets either proceed or cancel.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.net_ssl_error_title)
            .setPositiveButton(R.string.net_ssl_error_ignore) { _, _ -> handler?.proceed() }
            .setNegativeButton(R.string.net_ssl_error_close) { _, _ -> handler?.cancel() }
            .setCancelable(false)
            .show()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        // The web host is worked out again on every link from the current server type.
        val webHost = Uri.parse(BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl).host
        return when {
            // Checked first, so a login link stays in the view even when it is on another host.
            url.isLoginUrl() -> false
            url.startsWith("intent:") -> {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // With no browser_fallback_url the link is dropped, yet true is still returned
                    // so the view does not try to load it.
                    intent.getStringExtra("browser_fallback_url")?.let { view?.loadUrl(it) }
                }
                true
            }
            // Hosts are compared exactly, so a subdomain of the web host counts as another host
            // and goes to the browser.
            url.startsWith("http") && request.url.host != webHost -> {
                fragment.requireActivity().openInBrowser(url)
                true
            }
            // Covers schemes such as tel: or mailto:; with no app to take the link it is only
            // logged and still kept out of the view.
            !url.startsWith("http") -> {
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Timber.w("no app for $url")
                }
                true
            }
            else -> false
        }
    }
}
