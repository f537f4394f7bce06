/*
 * Takes the shareData parameter from a web message and shows the system share chooser with it as
 * plain text, started from the controller's activity.
 */
package com.garredex.news.component.web

import callback.StringAction
import android.content.Intent
import logging.AppLogger

internal class CallSystemShareHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val shareData = PostMessageController.getParam(data, "shareData")
        AppLogger.logger.u("WEB_VIEW")
        AppLogger.logger.l("callSystemShare : $shareData")
        // Missing or empty shareData does nothing beyond the two log calls.
        if (shareData.isNullOrEmpty().not()) {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareData)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }.let {
                // Wrapping the send intent in a chooser lists every app that accepts plain text;
                // the null title leaves the chooser's default heading.
                receiver.activity.startActivity(
                    Intent.createChooser(it, null)
                )
            }
        }
    }
}
