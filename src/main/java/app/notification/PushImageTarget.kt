/*
 * Receives a Glide bitmap load for a push notification and posts the notification whether or not
 * the image arrived. On success the image becomes both the large icon and a big picture. On
 * failure the app icon is used as the large icon.
 */
package app.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garredex.news.R
import com.garredex.news.component.push.JTBCFirebaseMessagingService

class PushImageTarget(
    private val builder: NotificationCompat.Builder,
    pushNotifier: PushNotifier,
    private val service: JTBCFirebaseMessagingService,
    private val notificationId: Int
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setLargeIcon(resource)
        val style = NotificationCompat.BigPictureStyle()
            .bigPicture(resource)
            .bigLargeIcon(null as Bitmap?)
        builder.setStyle(style)

        PushNotifier.showNotification(service, builder.build(), notificationId)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // No big picture style is set on this path; only the app icon is added before posting.
        val bitmap = BitmapFactory.decodeResource(service.resources, R.drawable.icon)
        builder.setLargeIcon(bitmap)
        PushNotifier.showNotification(service, builder.build(), notificationId)
    }

    override fun onLoadCleared(drawable: Drawable?) { /* Not needed */ }
}
