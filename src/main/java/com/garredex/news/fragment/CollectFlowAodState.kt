/*
 * Collects AOD state events from settingsViewModel while the fragment is at least CREATED: a start
 * reloads all data, and a response or a non-kill end switches the player view to the event's mode.
 */
package com.garredex.news.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// AOD State UI 상태/화면 분기 관측
internal suspend fun MainFragment.collectFlowAodState() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        settingsViewModel.stateEventFlow.collect {
            when (val aod = it.getContentIfNotHandled()) {
                is AodState.Started -> {
                    mainViewModel.reLoadAllData()
                }

                is AodState.Responsed -> {
                    changePlayerView(aod.mode)
                }

                is AodState.End -> {
                    // isKill ends the activity's task instead of updating the view; Destroy and
                    // other states do nothing.
                    if (aod.isKill) {
                        requireActivityOrNull().finishAndRemoveTask()
                    } else {
                        changePlayerView(aod.mode)
                    }
                }

                is AodState.Destroy -> {}

                else -> {
                }
            }
        }
    }
}
