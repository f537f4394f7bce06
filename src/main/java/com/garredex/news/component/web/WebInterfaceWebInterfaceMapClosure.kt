package com.garredex.news.component.web

import com.garredex.news.common.state.TTSVoice
import com.garredex.news.data.js.TTSInfo
import json.JsonParser
import logging.AppLogHolder

internal class WebInterfaceWebInterfaceMapClosure(private val receiver: TtsModelHolder) : (String?) -> Unit {
    override fun invoke(e: String?) {
        JsonParser.fromJson(TTSInfo::class.java, e)?.let { ttsProperty ->
            AppLogHolder.logger.logInfo("startTTS called ttsProperty: $ttsProperty")
            val speed = ttsProperty.speed.toFloatOrNull() ?: 1.0f
            val gender = ttsProperty.gender
            val ttsViewModel = receiver.ttsViewModel
            ttsViewModel.speak(TTSVoice.getVoiceFileName(gender), ttsProperty.text, speed)
        }
    }
}
