/*
 * Collects the view model's event bus with the collector built by f1_2(activity, 5), suspending
 * until the flow completes or the coroutine is cancelled.
 */
package com.garredex.news.activity

import androidx.compose.ui.platform.f1_2

import kotlinx.coroutines.CoroutineScope

internal class MainActivitySubscribeObserversClosure6(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 뷰모델 이벤트를 화면이 살아있는 동안 계속 수집
        activity.viewModel.eventBus.events.collect(f1_2(activity, 5))
    }
}
