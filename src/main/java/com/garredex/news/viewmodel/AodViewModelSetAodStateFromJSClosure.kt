/*
 * Applies a requested AodState to the media controller. Below API 33, Pause and Play go through
 * the service's custom session commands; on API 33 and up they use the controller's own pause and
 * play calls. Play acts only when the player is ready but not set to play, or has ended, so a Play
 * while already playing is ignored. Stop also clears the queue and stops the view model's timer.
 * SeekTo and ChangePlayRate pass their value straight to the controller.
 */
package com.garredex.news.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.media3.session.MediaController
import com.garredex.news.common.state.AodState
import com.garredex.news.component.aod.JTBCExoAudioService
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class AodViewModelSetAodStateFromJSClosure(
    private val state: AodState,
    private val mediaController: MediaController,
    private val viewModel: AodViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (state) {
            AodState.Pause -> {
                Timber.d("setAodStateFromJS - Pause")
                // Below API 33 the service is driven through a custom session command
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    mediaController.sendCustomCommand(
                        JTBCExoAudioService.PAUSE_COMMAND,
                        Bundle()
                    )
                } else {
                    mediaController.pause()
                }
            }

            AodState.Play -> {
                // playback state 3: ready, 4: ended
                val isPausedState = mediaController.getPlaybackState() == 3 && !mediaController.playWhenReady
                val isEndedState = mediaController.getPlaybackState() == 4

                if (isPausedState || isEndedState) {
                    Timber.d("setAodStateFromJS - Play")
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        mediaController.sendCustomCommand(
                            JTBCExoAudioService.PLAY_COMMAND,
                            Bundle()
                        )
                    } else {
                        mediaController.play()
                    }
                }
            }

            AodState.Stop -> {
                Timber.d("setAodStateFromJS - Stop")
                // After stop the player is idle, so a later Play fails the check above until a
                // stream is loaded again.
                mediaController.stop()
                mediaController.clearMediaItems()
                viewModel.stopTimer()
            }

            is AodState.SeekTo -> {
                Timber.d("setAodStateFromJS - SeekTo")
                mediaController.seekTo(state.time)
            }

            is AodState.ChangePlayRate -> {
                // The speed is set only when it differs, so asking for the same rate makes no
                // call.
                if (mediaController.playbackParameters.speed != state.rate) {
                    Timber.d("setAodStateFromJS - ChangePlayRate")
                    mediaController.setPlaybackSpeed(state.rate)
                }
            }
        }
    }
}
