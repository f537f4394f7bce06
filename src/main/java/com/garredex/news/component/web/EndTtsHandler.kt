/*
 * Ignores the payload, logs the call and asks the controller's TTS controller to end playback.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class EndTtsHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("endTTS called")
        receiver.ttsController.end()
    }
}
