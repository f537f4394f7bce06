/*
 * Reads text aloud in Korean through Android TextToSpeech and reports progress as TTSState events
 * on a shared flow. The engine is created in init and is set up once TtsInitListener sees a
 * successful init, which sets the language and attaches the progress listener. Speaking first
 * takes transient audio focus, and losing that focus stops playback. stopSpeaking gives the focus
 * back, and onCleared shuts the engine down.
 */
package com.garredex.news.viewmodel

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import androidx.lifecycle.viewModelScope
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseViewModel
import com.garredex.news.common.state.TTSState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class TtsViewModel(context: Application) : BaseViewModel(context) {
    var tts: TextToSpeech? = null
    /**
     * Set only by TtsInitListener; it stays false until the asynchronous engine init succeeds.
     */
    var ttsReady = false

    val speechEvents = MutableSharedFlow<TTSState>()
    val speechEventFlow = speechEvents.asSharedFlow()

    val timeoutMillis = 4000

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** 다른 앱이 오디오 포커스를 가져가면 읽기를 멈춘다 */
    private val audioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener { focusChange ->
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // Permanent and transient focus loss stop speech; other focus changes,
                    // including duck-only loss, leave it playing.
                    tts?.stop()
                    viewModelScope.launch(block = TTSViewModelRequestAudioFocusForTTSAudioFocusResultClosure1x1(this))
                }
            }
            .build()

    init {
        // TtsInitListener later reads progressListener, which is initialized after this block in
        // declaration order, so it depends on onInit arriving after construction finishes.
        tts =
            TextToSpeech(
                JTBCNewsApplication.instance,
                TtsInitListener(this@TtsViewModel),
                "com.google.android.tts"
            )
    }

    /** 읽기 진행 상태를 [speechEvents] 로 전달 */
    val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            viewModelScope.launch(block = TTSViewModelOnStartClosure1x1x1(this@TtsViewModel))
        }

        override fun onDone(utteranceId: String?) {
            viewModelScope.launch(block = TTSViewModelOnDoneClosure1x1x1(this@TtsViewModel))
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            viewModelScope.launch(block = TTSViewModelOnErrorClosure1x1x1(this@TtsViewModel))
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
            viewModelScope.launch(block = TTSViewModelOnErrorClosure1x1x2(this@TtsViewModel))
        }

        override fun onStop(utteranceId: String?, interrupted: Boolean) {
            viewModelScope.launch(block = TTSViewModelOnStopClosure1x1x1(this@TtsViewModel))
        }
    }

    /**
     * [voiceName] 목소리, [speed] 속도로 읽는다. 4000자가 넘으면 나눠서 첫 조각은 큐를 비우고, 나머지는 이어 붙인다.
     */
    fun speak(voiceName: String, text: String, speed: Float) {
        // If focus is refused, nothing is queued and only the launched block runs.
        if (audioManager.requestAudioFocus(audioFocusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            viewModelScope.launch(block = TTSViewModelRequestAudioFocusForTTSAudioFocusResultFocusRequestClosure1x1(this))
            return
        }
        tts?.run {
            setSpeechRate(speed)
            // The voice is looked up by name with a Korean locale; the true flag marks it as
            // needing a network connection.
            voice = Voice(voiceName, Locale.KOREA, Voice.QUALITY_LOW, Voice.LATENCY_HIGH, true, null)
            // Example: 9000 characters give chunks of 4000, 4000 and 1000. The first chunk flushes
            // anything still queued and the others are appended, all under one utterance id. Empty
            // text becomes a single empty chunk, so the flush still clears earlier speech.
            text.chunked(4000).ifEmpty { listOf("") }.forEachIndexed { index, chunk ->
                speak(chunk, if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "JTBC_TTS_CONTROLLER")
            }
        }
    }

    fun stopSpeaking() {
        Timber.d("TTSController - stop")
        tts?.stop()
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("TTSViewModel - onCleared")
        tts?.run {
            stop()
            shutdown()
        }
        // Clearing the reference turns later tts?. calls into no-ops after shutdown.
        tts = null
    }
}

/** TextToSpeech 엔진 준비 결과 */
class TtsInitListener(private val viewModel: TtsViewModel) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        // Any status other than SUCCESS leaves ttsReady false and no progress listener attached,
        // so no speech events follow.
        viewModel.ttsReady = status == TextToSpeech.SUCCESS
        if (viewModel.ttsReady) {
            viewModel.tts?.language = Locale.KOREA
            viewModel.tts?.setOnUtteranceProgressListener(viewModel.progressListener)
        }
    }
}
