package com.garredex.news.fragment

import android.webkit.WebView
import com.garredex.news.common.ServerType
import kotlinx.coroutines.CoroutineScope

internal class MainFragmentWebViewDebuggingEnabledClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // WebView debugging stays off only on the production server
        WebView.setWebContentsDebuggingEnabled(
            com.bumptech.glide.d_2.i().d != ServerType.REAL,
        )
    }
}
