package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.garredex.news.common.BaseUrl
import com.garredex.news.component.push.JTBCFirebaseMessagingService

class PushNotifier() {
    val baseUrl: String = BaseUrl.fromInt(com.bumptech.glide.d_2.i().d.value).webUrl

    companion object {
        fun showNotification(service: JTBCFirebaseMessagingService, notification: Notification, id: Int) {
            val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(id, notification)
        }
    }
}
