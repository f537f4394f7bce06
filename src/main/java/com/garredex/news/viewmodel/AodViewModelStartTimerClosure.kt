/*
 * Polls the controller every 300 ms and emits its current position to errorEvents. The loop ends
 * only when the coroutine running it is cancelled.
 */
package com.garredex.news.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// [logic] ExoPlayer 진행상황 유도
internal class AodViewModelStartTimerClosure(
    private val viewModel: AodViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        while (true) {
            // With no controller this tick emits nothing and polling continues.
            viewModel.mediaController?.let { viewModel.errorEvents.emit(it.currentPosition) }
            delay(300)
        }
    }
}
