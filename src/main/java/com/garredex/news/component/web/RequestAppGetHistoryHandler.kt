/*
 * Ignores the payload, logs the call and asks the app bridge to send the history reply to the
 * page.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class RequestAppGetHistoryHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("requestAppGetHistory called")
        receiver.appBridge.sendAppGetHistory()
    }
}
