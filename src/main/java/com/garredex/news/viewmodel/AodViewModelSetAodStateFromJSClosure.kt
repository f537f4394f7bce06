package com.garredex.news.viewmodel

import android.os.Build
import android.os.Bundle
import androidx.media3.common.N_2
import androidx.media3.session.r
import com.garredex.news.common.state.AodState
import com.garredex.news.component.aod.JTBCExoAudioService
import kotlinx.coroutines.CoroutineScope
import logging.DebugLog

internal class AodViewModelSetAodStateFromJSClosure(
    private val state: AodState,
    private val mediaController: r,
    private val viewModel: AodViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (state) {
            AodState.Pause -> {
                DebugLog.log("setAodStateFromJS - Pause")
                // Below API 33 the service is driven through a custom session command
                if (Build.VERSION.SDK_INT < 33) {
                    mediaController.I0(
                        JTBCExoAudioService.M,
                        Bundle()
                    )
                } else {
                    mediaController.pause()
                }
            }

            AodState.Play -> {
                // playback state 3: ready, 4: ended
                val isPausedState = mediaController.getPlaybackState() == 3 && !mediaController.a0()
                val isEndedState = mediaController.getPlaybackState() == 4

                if (isPausedState || isEndedState) {
                    DebugLog.log("setAodStateFromJS - Play")
                    if (Build.VERSION.SDK_INT < 33) {
                        mediaController.I0(
                            JTBCExoAudioService.L,
                            Bundle()
                        )
                    } else {
                        mediaController.play()
                    }
                }
            }

            AodState.Stop -> {
                DebugLog.log("setAodStateFromJS - Stop")
                mediaController.stop()
                mediaController.l()
                viewModel.stopTimer()
            }

            is AodState.SeekTo -> {
                DebugLog.log("setAodStateFromJS - SeekTo")
                mediaController.seekTo(state.time)
            }

            is AodState.ChangePlayRate -> {
                if (mediaController.c().a != state.rate) {
                    DebugLog.log("setAodStateFromJS - ChangePlayRate")
                    mediaController.b(N_2(state.rate))
                }
            }
        }
    }
}
