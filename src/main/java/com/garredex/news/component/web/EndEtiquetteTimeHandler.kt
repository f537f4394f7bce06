/*
 * Logs the call and hands the raw payload to the controller's etiquette-time update with false,
 * the counterpart of the start handler's true.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class EndEtiquetteTimeHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("endEtiquetteTime called")
        receiver.updateEtiquetteTime(data, false)
    }
}
