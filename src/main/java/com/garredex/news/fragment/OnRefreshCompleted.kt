/*
 * Ends a pull-to-refresh; when the view model's loading flag is true and the web view sits at the
 * top, it stops audio playback state and reloads.
 */
package com.garredex.news.fragment

import androidx.media3.common.PlaybackParameters
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.state.AodState
import kotlinx.coroutines.flow.first

suspend fun MainFragment.onRefreshCompleted() {
    binding.swipeRefreshLayout.isRefreshing = false
    if (mainViewModel.loadingFlow.first() && (binding.mainWebView.scrollY == 0)) {
        JTBCNewsApplication.vibrateDevice(JTBCNewsApplication.instance)
        settingsViewModel.setAodState(AodState.Stop)
        // Playback speed returns to normal (1.0); this is skipped if no media controller exists.
        settingsViewModel.mediaController?.setPlaybackParameters(PlaybackParameters(1.0f))
        if (settingsViewModel.isInitialized) reload()
    }
}
