/*
 * Shows each unhandled error event's message through errorMessage; events with null content are
 * skipped.
 */
package com.garredex.news.fragment

internal suspend fun MainFragment.collectFlowError() {
    settingsViewModel.errorEventFlow.collect {
        it.getContentIfNotHandled()?.let { errorMsg ->
            errorMsg.let {
                errorMessage(it)
            }
        }
    }
}
