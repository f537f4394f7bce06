package com.garredex.news.component.web

import logging.AppLogHolder

internal class WebInterfaceWebInterfaceMapClosure13(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        AppLogHolder.logger.logInfo("requestAppAodInfo called")
    }
}
