/*
 * Emits the same Done value as the completion closure, so collectors of speechEvents cannot tell a
 * failure from a normal finish.
 */
package com.garredex.news.viewmodel

import com.garredex.news.common.state.TTSState
import kotlinx.coroutines.CoroutineScope

/**
 * Emits [TTSState.Done] when speaking has failed.
 */
internal class TTSViewModelOnErrorClosure1x1x1(
    private val viewModel: TtsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.speechEvents.emit(TTSState.Done)
    }
}
