/*
 * Connects Media3 player callbacks from a MediaController to AodViewModel. On error it stops and
 * clears the controller and cancels the timer. On a change in playing it restarts or cancels the
 * view model's timer job, and on reaching ready it launches duration and state reporting. Each
 * reaction that emits runs as a coroutine in viewModelScope, through a closure class, so the
 * callback returns at once.
 */
package com.garredex.news.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlinx.coroutines.launch
import timber.log.Timber

class AodPlayerListener(
    val controller: MediaController,
    val viewModel: AodViewModel
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        // Stopping and clearing the playlist leaves the controller idle and empty, so a later load
        // starts from nothing.
        controller.stop()
        controller.clearMediaItems()
        viewModel.stopTimer()

        viewModel.viewModelScope.launch(
            block = AodViewModelConnectToMediaServiceOnPlayerErrorClosure1x1x1x1(viewModel)
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val isBuffering = controller.playbackState == Player.STATE_BUFFERING
        // Loading or buffering counts as running, so a stall keeps the timer alive. For example,
        // isPlaying false during STATE_BUFFERING still gives true.
        val isMediaRunning = isPlaying || controller.isLoading || isBuffering

        Timber.d("viewModel - onIsPlayingChanged - isPlaying : $isPlaying, isLoading : ${controller.isLoading}, isBuffering : $isBuffering, isMediaRunning : $isMediaRunning")

        viewModel.viewModelScope.launch(
            block = AodViewModelConnectToMediaServiceOnIsPlayingChangedClosure1x1x1x1(viewModel, isMediaRunning, controller)
        )

        if (isMediaRunning) {
            // The old job is cancelled before a new one is assigned, so at most one timer is left
            // referenced and running.
            viewModel.stopTimer()
            viewModel.timerJob = viewModel.viewModelScope.launch(
                block = AodViewModelStartTimerClosure(viewModel)
            )
        } else {
            viewModel.stopTimer()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val stateString = when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> {
                viewModel.viewModelScope.launch(
                    block = AodViewModelSendTotalDurationClosure(viewModel)
                )
                viewModel.viewModelScope.launch(
                    block = AodViewModelConnectToMediaServiceOnPlaybackStateChangedStateDescriptionClosure1x1x1x1(viewModel, controller)
                )
                "STATE_READY"
            }
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> "UNKNOWN_STATE"
        }

        Timber.d("onPlaybackStateChanged - playbackState : $stateString")
    }
}
