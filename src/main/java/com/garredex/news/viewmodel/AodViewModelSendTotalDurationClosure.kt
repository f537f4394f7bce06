/*
 * Emits the total media duration to durationEvents, clamped so that it is never negative.
 */
package com.garredex.news.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class AodViewModelSendTotalDurationClosure(
    private val viewModel: AodViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no controller the result is 0, and a negative duration such as -5 also becomes 0.
        val totalDuration = maxOf(viewModel.mediaController?.duration ?: 0L, 0L)
        viewModel.durationEvents.emit(totalDuration)
    }
}
