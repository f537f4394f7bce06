/*
 * Coroutine body that sets WebView content debugging from the server type held by the application
 * singleton.
 */
package com.garredex.news.fragment

import com.garredex.news.JTBCNewsApplication
import android.webkit.WebView
import com.garredex.news.common.ServerType
import kotlinx.coroutines.CoroutineScope

internal class MainFragmentWebViewDebuggingEnabledClosure : suspend (CoroutineScope) -> Unit {
    /**
     * The setting is static, so it applies to every WebView in the process, not just one instance.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // WebView debugging stays off only on the production server
        WebView.setWebContentsDebuggingEnabled(
            JTBCNewsApplication.instance.serverType != ServerType.REAL,
        )
    }
}
