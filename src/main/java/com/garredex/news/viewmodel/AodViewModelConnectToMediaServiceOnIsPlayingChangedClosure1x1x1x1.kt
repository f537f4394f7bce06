/*
 * Turns the player's is-playing flag into an AodState and emits it to playbackEvents, paired with
 * the controller's current playback speed.
 */
package com.garredex.news.viewmodel

import androidx.media3.session.MediaController
import com.garredex.news.common.state.AodState
import kotlinx.coroutines.CoroutineScope

internal class AodViewModelConnectToMediaServiceOnIsPlayingChangedClosure1x1x1x1(
    private val viewModel: AodViewModel,
    private val isMediaRunning: Boolean,
    private val mediaController: MediaController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // There are only two outcomes: true gives Play and false gives Stop, so Pause is never
        // emitted from here.
        val playingState = if (isMediaRunning) {
            AodState.Play
        } else {
            AodState.Stop
        }
        val speed = mediaController.playbackParameters.speed
        viewModel.playbackEvents.emit(Pair(playingState, speed))
    }
}
