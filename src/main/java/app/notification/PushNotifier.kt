/*
 * Posts notifications through the system NotificationManager and exposes the web base URL picked
 * by the application's server type.
 */
package app.notification

import com.garredex.news.JTBCNewsApplication
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.garredex.news.common.BaseUrl
import com.garredex.news.component.push.JTBCFirebaseMessagingService

class PushNotifier() {
    val baseUrl: String = BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl

    companion object {
        fun showNotification(service: JTBCFirebaseMessagingService, notification: Notification, id: Int) {
            val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting with an id that is already shown replaces that notification instead of
            // adding another.
            notificationManager.notify(id, notification)
        }
    }
}
