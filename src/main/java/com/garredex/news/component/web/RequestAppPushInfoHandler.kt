/*
 * Ignores the payload, logs the call and asks the app bridge to send the push-info reply to the
 * page.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class RequestAppPushInfoHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("requestAppPushInfo called")
        receiver.appBridge.sendAppPushInfo()
    }
}
