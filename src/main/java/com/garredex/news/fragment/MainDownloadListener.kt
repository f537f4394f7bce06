/*
 * Forwards WebView download requests to MainFragment.handleWebViewDownload in a coroutine. This
 * happens only when the fragment's activity is a PermissionActivity; otherwise the request is
 * ignored.
 */
package com.garredex.news.fragment

import android.webkit.DownloadListener
import androidx.lifecycle.lifecycleScope
import com.garredex.news.activity.PermissionActivity
import kotlinx.coroutines.launch

/**
 * WebView의 다운로드 요청을 처리하기 위한 리스너 클래스.
 */
class MainDownloadListener(private val fragment: MainFragment) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        (fragment.activity as? PermissionActivity)?.let { permissionActivity ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine runs in the view lifecycle scope, so it is cancelled if the
                // fragment's view is destroyed first.
                fragment.handleWebViewDownload(
                    permissionActivity,
                    url,
                    userAgent,
                    contentDisposition,
                    mimetype
                )
            }
        }
    }
}
