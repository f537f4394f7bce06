/*
 * While STARTED, disables pull-to-refresh whenever the loading flow reports true.
 */
package com.garredex.news.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MainFragment.collectFlowStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        val loadingFlow = mainViewModel.loadingFlow
        loadingFlow.collect {
            val content = it.getContentIfNotHandled()
            // Without fresh content, the flow's current value decides; null still leaves refresh
            // enabled.
            val isLoading = content ?: loadingFlow.getTImmediate()
            binding.refreshLayout.isEnabled = isLoading != true
        }
    }
}
