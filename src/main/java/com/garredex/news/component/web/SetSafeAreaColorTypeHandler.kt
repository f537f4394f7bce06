/*
 * Reads hexcode and isDark from a web message and picks, on the UI thread, ParamUiRunnable or
 * IndexedUiRunnable with index 1 depending on whether a hexcode is present.
 */
package com.garredex.news.component.web

import callback.StringAction
import logging.AppLogger

internal class SetSafeAreaColorTypeHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        val hexcode = PostMessageController.getParam(data, "hexcode")
        val isDark = PostMessageController.getParam(data, "isDark")
        AppLogger.logger.l("setSafeAreaColorType color : $hexcode")
        val activity = receiver.activity
        // isDark is passed on unchecked and may be null; this call puts the controller first,
        // unlike the pageUrl/path call.
        if (hexcode.isNullOrEmpty().not()) {
            activity.runOnUiThread(
                ParamUiRunnable(receiver, isDark, hexcode)
            )
        } else {
            activity.runOnUiThread(
                IndexedUiRunnable(receiver, 1)
            )
        }
    }
}
