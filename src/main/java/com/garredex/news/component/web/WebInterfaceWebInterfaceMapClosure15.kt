/*
 * Logs the call and hands off to the receiver's sendDeviceNotificationState; the input string is
 * ignored.
 */
package com.garredex.news.component.web

import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure15(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("requestDeviceNotificationState called")
        receiver.sendDeviceNotificationState()
    }
}
