/*
 * Reads the stored push token in the activity's lifecycle scope and, if there is one, sends it
 * with the device notification switch as sendAppPushInfo.
 */
package com.garredex.news.component.web

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.garredex.news.data.local.AppDataStore
import timber.log.Timber
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal class WebInterfaceWebInterfaceMapClosure12(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        receiver.activity.lifecycleScope.launch {
            val pushToken = AppDataStore.pushTokenFlow.firstOrNull() ?: ""
            // A missing or empty token ends the coroutine with no event sent.
            if (pushToken.isEmpty()) return@launch

            val isEnabledDeviceNotification = NotificationManagerCompat
                .from(receiver.activity)
                .areNotificationsEnabled()

            Timber.d("requestAppPushInfo : $isEnabledDeviceNotification, push : $pushToken")
            // The token goes out wrapped in double quotes; the notification flag goes out as bare
            // true or false.
            receiver.dispatchEvent("sendAppPushInfo", mapOf(
                "pushToken" to "\"$pushToken\"",
                "isPushNoti" to isEnabledDeviceNotification.toString(),
            ))
        }
    }
}
