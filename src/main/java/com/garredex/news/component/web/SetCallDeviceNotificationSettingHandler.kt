/*
 * Ignores the payload, logs the call and opens the device notification settings from the
 * controller's activity, handing over its activity result launcher.
 */
package com.garredex.news.component.web

import callback.StringAction
import com.garredex.news.util.ext.openNotificationSettings
import logging.AppLogger

internal class SetCallDeviceNotificationSettingHandler(private val receiver: PostMessageController) : StringAction {

    override fun invoke(data: String?) {
        AppLogger.logger.l("setCallDeviceNotificationSetting called")
        openNotificationSettings(receiver.activity, receiver.activityResultLauncher)
    }
}
