/*
 * Turns a JSON string into TTSInfo and has the holder's TTS view model speak its text with a voice
 * file picked by gender, at the given speed.
 */
package com.garredex.news.component.web

import com.garredex.news.common.state.TTSVoice
import com.garredex.news.data.js.TTSInfo
import com.google.gson.Gson
import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure(private val receiver: TtsModelHolder) : (String?) -> Unit {
    override fun invoke(e: String?) {
        // A null or empty string makes Gson return null, so nothing is spoken.
        Gson().fromJson(e, TTSInfo::class.java)?.let { ttsProperty ->
            Timber.i("startTTS called ttsProperty: $ttsProperty")
            // A missing or non-numeric speed, such as "fast", falls back to 1.0.
            val speed = ttsProperty.speed?.toFloatOrNull() ?: 1.0f
            val gender = ttsProperty.gender
            val ttsViewModel = receiver.ttsViewModel
            ttsViewModel.speak(TTSVoice.getVoiceFileName(gender ?: ""), ttsProperty.text ?: "", speed)
        }
    }
}
