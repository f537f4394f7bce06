/*
 * Coroutine body asking the fragment's MainViewModel to refresh widgets, passing true to
 * widgetRefresh.
 */
package com.garredex.news.fragment

import kotlinx.coroutines.CoroutineScope

internal class MainFragmentWidgetRefreshClosure(private val fragment: MainFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModel.widgetRefresh(true)
    }
}
