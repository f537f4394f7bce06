/*
 * Emits Stop, paired with the controller's current playback speed, to playbackEvents. The state is
 * fixed, and only the speed is read from the controller.
 */
package com.garredex.news.viewmodel

import androidx.media3.session.MediaController
import com.garredex.news.common.state.AodState
import kotlinx.coroutines.CoroutineScope

internal class AodViewModelConnectToMediaServiceOnPlaybackStateChangedStateDescriptionClosure1x1x1x1(
    private val viewModel: AodViewModel,
    private val mediaController: MediaController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playingState = AodState.Stop
        // The speed is read at emit time, so a rate set earlier travels along with the stop.
        val speed = mediaController.playbackParameters.speed
        viewModel.playbackEvents.emit(Pair(playingState, speed))
    }
}
