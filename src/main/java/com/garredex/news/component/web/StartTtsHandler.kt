/*
 * Turns a web message into speech by passing TTSInfo and the payload to b_2.j, then applying its
 * speed, gender and text to the controller's TextToSpeech. Text over 4000 characters is queued in
 * pieces; shorter text replaces whatever is already queued.
 */
package com.garredex.news.component.web

import callback.StringAction
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import com.google.firebase.b_2
import com.garredex.news.component.tts.TTSController
import java.util.Locale
import logging.AppLogger

internal class StartTtsHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val ttsProperty = b_2.j(TTSInfo::class.java, data)
        AppLogger.logger.l("startTTS called ttsProperty: $ttsProperty")

        // 속도
        val tempSpeed = ttsProperty?.speed?.toFloatOrNull() ?: 1.0f

        // Each tts call is null-safe, so with no engine the handler only logs.
        receiver.ttsController.apply {
            tts?.setSpeechRate(tempSpeed)
            // 성별
            val voiceFileName = TTSController.TTSVoice.entries.find {
                it.value.equals(ttsProperty?.gender, true)
            }?.fileName ?: TTSController.TTSVoice.FEMALE.fileName
            // 텍스트
            val text = ttsProperty?.text ?: ""
            // 보이스 전환
            val voice = Voice(
                voiceFileName, Locale.KOREA, Voice.QUALITY_LOW,
                Voice.LATENCY_HIGH, true, null)
            // The voice uses the matched file name and the Korean locale, with network connection
            // marked as required.
            tts?.voice = voice
            // 4000 matches TextToSpeech's maximum input length; 9000 characters become pieces of
            // 4000, 4000 and 1000, played in that order.
            if (text.length > 4000) {
                // 4000자 단위로 나눠 첫 조각은 큐를 비우고 재생, 나머지는 이어서 추가
                val chunks = text.chunked(4000)
                chunks.forEachIndexed { index, chunk->
                    tts?.speak(chunk, if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, "JTBC_TTS_CONTROLLER")
                }
            } else {
                // A missing text is spoken as an empty string with QUEUE_FLUSH, which still clears
                // anything queued.
                tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "JTBC_TTS_CONTROLLER")
            }
        }
    }
}
