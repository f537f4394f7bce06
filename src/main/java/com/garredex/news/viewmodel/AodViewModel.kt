package com.garredex.news.viewmodel

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.B_2
import androidx.media3.exoplayer.audio.j_2
import androidx.media3.session.U1_2
import androidx.media3.session.o_2
import androidx.media3.session.r
import androidx.media3.session.t_2
import androidx.work.impl.model.c
import androidx.work.impl.model.f_2
import com.google.common.util.concurrent.J_2
import com.garredex.news.common.BaseViewModel
import com.garredex.news.common.state.AodState
import com.garredex.news.component.aod.JTBCExoAudioService
import com.garredex.news.data.AodInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.DebugLog
import media.ContextBitmapLoader

class AodViewModel(context: Application) : BaseViewModel(context) {
    var mediaController : r? = null
    var timerJob: Job? = null

    val playbackEvents = MutableSharedFlow<Any>()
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
        val sessionToken = U1_2(context, ComponentName(context, JTBCExoAudioService::class.java))
        val connectionHints = Bundle.EMPTY
        val controllerListener = f_2(27)
        val applicationLooper = B_2.v()
        val controllerFuture = t_2(applicationLooper)
        val bitmapLoader = if (sessionToken.a.e()) c(ContextBitmapLoader(context)) else null
        val controller = r(
            context,
            sessionToken,
            connectionHints,
            controllerListener,
            applicationLooper,
            controllerFuture,
            bitmapLoader,
        )
        B_2.U(Handler(applicationLooper), o_2(controllerFuture, controller, 0))
        controllerFuture.c(j_2(18, this, controllerFuture), J_2.d())
    }

    fun loadStreamingUrl(aodInfo: AodInfo?) {
        val previousStatInitialize = isInitialized
        isInitialized = true

        if (mediaController == null) {
            DebugLog.log(Log.ERROR, "loadStreamingUrl - mediaController is null")
            return
        }

        if (aodInfo == null) {
            DebugLog.log(Log.ERROR, "loadStreamingUrl - AodInfo is null")
            mediaController!!.stop()
            mediaController!!.l()
            return
        }

        viewModelScope.launch(
            block = AodViewModelLoadStreamingUrlClosure(this, aodInfo, previousStatInitialize)
        )
    }

    fun setAodState(state: AodState.Stop) {
        DebugLog.debug("setAodState - $state")
        when (state as AodState) {
            AodState.Stop -> {
                mediaController?.stop()
                mediaController?.l()
            }
            AodState.Pause, AodState.Play -> {}
        }
    }

    fun setAodStateFromJS(state: AodState){
        val controller = mediaController ?: return
        viewModelScope.launch(
            block = AodViewModelSetAodStateFromJSClosure(state, controller, this)
        )
    }

    fun stopTimer() {
        DebugLog.debug("stopTimer")
        timerJob?.cancel()
        timerJob = null
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG,"AodViewModel - onCleared")
        mediaController?.stop()
        mediaController?.l()
        mediaController?.F0()
        mediaController = null
    }
}
