package com.garredex.news.fragment

import androidx.media3.common.PlaybackParameters
import com.bumptech.glide.d_2
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.state.AodState
import kotlinx.coroutines.flow.first

suspend fun MainFragment.onRefreshCompleted() {
    binding.swipeRefresh.isRefreshing = false
    if (mainViewModel.loadingFlow.first() && (binding.scrollView.scrollY == 0)) {
        JTBCNewsApplication.refresh(d_2.i())
        settingsViewModel.setAodState(AodState.Stop)
        settingsViewModel.player?.setPlaybackParameters(PlaybackParameters(1.0f))
        if (playerViewModel.isInitialized) reload()
    }
}
