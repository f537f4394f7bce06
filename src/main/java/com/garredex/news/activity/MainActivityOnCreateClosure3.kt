/*
 * Collects the splash view model's init state flow into an AppInitStateCollector built from the
 * activity and the app start time.
 */
package com.garredex.news.activity

import kotlinx.coroutines.CoroutineScope

internal class MainActivityOnCreateClosure3(
    private val activity: MainActivity,
    private val appStartTime: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.splashViewModel.initStateFlow.collect(
            AppInitStateCollector(activity, appStartTime),
        )
    }
}
