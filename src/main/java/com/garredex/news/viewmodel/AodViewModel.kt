/*
 * Holds a MediaController that connects to the audio service in the background, and routes
 * loading, state changes and cleanup through it. The controller stays null until the build future
 * completes, so methods that need it log or return early until then. Playback, duration, error and
 * state events go out through shared flows. AodPlayerListener and the closures emit into those
 * flows from viewModelScope and share timerJob.
 */
package com.garredex.news.viewmodel

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.MoreExecutors
import com.garredex.news.common.BaseViewModel
import com.garredex.news.common.state.AodState
import com.garredex.news.component.aod.JTBCExoAudioService
import com.garredex.news.data.AodInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AodViewModel(context: Application) : BaseViewModel(context) {
    var mediaController : MediaController? = null
    var timerJob: Job? = null

    /**
     * These flows use the default settings, with no replay and no buffer. A value emitted while
     * nothing collects is dropped, and emit suspends until every current collector has taken the
     * value.
     */
    val playbackEvents = MutableSharedFlow<Pair<AodState, Number>>()
    val playbackEventFlow = playbackEvents.asSharedFlow()
    val durationEvents = MutableSharedFlow<Any>()
    val durationEventFlow = durationEvents.asSharedFlow()
    val errorEvents = MutableSharedFlow<Any>()
    val errorEventFlow = errorEvents.asSharedFlow()
    val stateEvents = MutableSharedFlow<Any>()
    val stateEventFlow = stateEvents.asSharedFlow()
    var isInitialized = true


    init {
        // Connects a media controller to the audio service
        val sessionToken = SessionToken(context, ComponentName(context, JTBCExoAudioService::class.java))
        val controllerFuture = MediaController.Builder(context, sessionToken).buildAsync()
        // With directExecutor, the callback runs on the thread that completes the future. get()
        // does not block here because the future is already done.
        controllerFuture.addListener({
            mediaController = controllerFuture.get().also { it.addListener(AodPlayerListener(it, this)) }
        }, MoreExecutors.directExecutor())
    }

    fun loadStreamingUrl(aodInfo: AodInfo?) {
        // The old value is captured before the flag is reset to true, and only that captured value
        // reaches the load closure. The reset happens even when the method returns early.
        val previousStatInitialize = isInitialized
        isInitialized = true

        if (mediaController == null) {
            Timber.e("loadStreamingUrl - mediaController is null")
            return
        }

        if (aodInfo == null) {
            Timber.e("loadStreamingUrl - AodInfo is null")
            // A null AodInfo does not simply do nothing. It also stops and clears whatever is
            // currently loaded.
            mediaController!!.stop()
            mediaController!!.clearMediaItems()
            return
        }

        viewModelScope.launch(
            block = AodViewModelLoadStreamingUrlClosure(this, aodInfo, previousStatInitialize)
        )
    }

    fun setAodState(state: AodState.Stop) {
        Timber.d("setAodState - $state")
        // The parameter type admits only Stop, so the Stop branch is the one that runs.
        when (state as AodState) {
            AodState.Stop -> {
                mediaController?.stop()
                mediaController?.clearMediaItems()
            }
            else -> {}
        }
    }

    fun setAodStateFromJS(state: AodState){
        // While the controller is not connected, the call does nothing and launches no coroutine.
        val controller = mediaController ?: return
        viewModelScope.launch(
            block = AodViewModelSetAodStateFromJSClosure(state, controller, this)
        )
    }

    /**
     * Calling this with no job present only logs, so callers may invoke it repeatedly.
     */
    fun stopTimer() {
        Timber.d("stopTimer")
        timerJob?.cancel()
        timerJob = null
    }

    override fun onCleared() {
        super.onCleared()
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG,"AodViewModel - onCleared")
        mediaController?.stop()
        mediaController?.clearMediaItems()
        // The controller is released after stopping and clearing, then nulled. Later calls then
        // hit the null checks instead of the released instance.
        mediaController?.release()
        mediaController = null
    }
}
