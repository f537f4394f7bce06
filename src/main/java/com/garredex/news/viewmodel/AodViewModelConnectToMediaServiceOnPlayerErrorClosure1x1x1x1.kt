/*
 * Signals a player error by emitting true to stateEvents. The error itself is not passed on.
 */
package com.garredex.news.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class AodViewModelConnectToMediaServiceOnPlayerErrorClosure1x1x1x1(
    private val viewModel: AodViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.stateEvents.emit(true)
    }
}
