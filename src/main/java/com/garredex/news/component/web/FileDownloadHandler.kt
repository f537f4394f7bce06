/*
 * Reads downloadUrl from a web message, logs it, and posts a runnable built from the controller
 * and that URL onto the activity's UI thread.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.facebook.login.widget.b_2
import logging.AppLogger

internal class FileDownloadHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val downloadUrl = PostMessageController.getParam(data, "downloadUrl")
        AppLogger.logger.l("WEBVIEW URL : $downloadUrl")
        // Null or empty URLs are dropped here, before anything is queued on the UI thread.
        if (downloadUrl != null && downloadUrl.isNotEmpty()) {
            receiver.activity.runOnUiThread(b_2(12, receiver, downloadUrl))
        }
    }
}
