/*
 * Mirrors playback events into the AOD view; fresh content also shows the state layout and hides
 * the play button.
 */
package com.garredex.news.fragment

import android.view.View

internal suspend fun MainFragment.collectFlowPlaybackState() {
    settingsViewModel.playbackEventFlow.collect {
        it.getContentIfNotHandled()?.let { aodState ->
            updateAodView(aodState)
            binding.llAodState.visibility = View.VISIBLE
            binding.btnAvPlay.visibility = View.GONE
        } ?: kotlin.run {
            // Otherwise the flow's current value, or UNKNOWN, is redrawn and visibility is left
            // unchanged.
            val aodState = settingsViewModel.playbackEventFlow.getTImmediate()
                ?: AODPlayerManager.AOD_STATE.UNKNOWN
            updateAodView(aodState)
        }
    }
}
