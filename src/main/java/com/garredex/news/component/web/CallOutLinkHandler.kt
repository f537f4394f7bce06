/*
 * Reads the pageUrl parameter from a web message, logs it, and opens it outside the app from the
 * controller's activity.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.garredex.news.util.ext.openExternalUrl
import logging.AppLogger

internal class CallOutLinkHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val pageUrl = PostMessageController.getParam(data, "pageUrl")
        AppLogger.logger.u("WEB_VIEW")
        AppLogger.logger.l("pageUrl : $pageUrl")
        // A null or empty pageUrl is skipped, so such a message only produces the log lines.
        if (!pageUrl.isNullOrEmpty()) {
            openExternalUrl(receiver.activity, pageUrl)
        }
    }
}
