package com.garredex.news.viewmodel

import android.app.Application
import android.speech.tts.TextToSpeech
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.DebugLog

class TtsViewModel(context: Application) : BaseViewModel(context) {
    var tts: TextToSpeech? = null
    var ttsReady = false

    val speechEvents = MutableSharedFlow<SpeechEvent>()
    val speechEventFlow = speechEvents.asSharedFlow()

    val timeoutMillis = 4000

    init {
        tts =
            TextToSpeech(
                JTBCNewsApplication.instance,
                TtsInitListener(this@TtsViewModel),
                "com.google.android.tts"
            )
    }

    fun stopSpeaking() {
        DebugLog.log("TTSController - stop")
        tts?.stop()
    }

    override fun onCleared() {
        super.onCleared()
        DebugLog.e {
            d("TTSViewModel - onCleared")
        }
        tts?.run {
            stop()
            shutdown()
        }
        tts = null
    }
}
