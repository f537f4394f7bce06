/*
 * Logs the call and hands the raw payload to the controller's etiquette-time update with true.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class StartEtiquetteTimeHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("startEtiquetteTime called")
        receiver.updateEtiquetteTime(data, true)
    }
}
