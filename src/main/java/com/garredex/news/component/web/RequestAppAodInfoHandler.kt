/*
 * Answers the page through the app bridge with the realTotalTime of the AOD view model's aodInfo.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class RequestAppAodInfoHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("requestAppAodInfo called")
        val info = receiver.aodViewModel.aodInfo.run { this.d() }
        // With no AOD info, 0 is sent instead of skipping, so the page still receives a reply.
        val time = info?.realTotalTime ?: 0L
        receiver.appBridge.sendAppAodInfo(time)
    }
}
