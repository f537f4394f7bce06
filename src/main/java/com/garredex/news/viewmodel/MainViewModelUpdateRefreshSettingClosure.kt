/*
 * Suspend block that, when run in a coroutine scope, emits the given Boolean into the view model's
 * loadingState.
 */
package com.garredex.news.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class MainViewModelUpdateRefreshSettingClosure(
    private val viewModel: MainViewModel,
    private val newValue: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingState.emit(newValue)
    }
}
