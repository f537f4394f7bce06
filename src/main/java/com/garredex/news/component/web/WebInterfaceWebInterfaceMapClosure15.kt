package com.garredex.news.component.web

import logging.AppLogHolder

internal class WebInterfaceWebInterfaceMapClosure15(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        AppLogHolder.logger.logInfo("requestDeviceNotificationState called")
        receiver.sendDeviceNotificationState()
    }
}
