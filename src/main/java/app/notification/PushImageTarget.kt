package app.notification

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.app.q
import androidx.core.app.t_2
import androidx.core.graphics.drawable.IconCompat
import com.garredex.news.R
import com.garredex.news.component.push.JTBCFirebaseMessagingService
import image.ImageTarget

class PushImageTarget(
    private val builder: t_2,
    pushNotifier: PushNotifier,
    private val service: JTBCFirebaseMessagingService,
    private val notificationId: Int
) : ImageTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap) {
        builder.g(resource)
        val style = q(1)
        val iconCompat = IconCompat(1)
        iconCompat.b = resource
        style.f = iconCompat
        style.g = null
        style.p = true
        builder.h(style)

        PushNotifier.showNotification(service, builder.b(), notificationId)
    }

    override fun onLoadFailed() {
        val bitmap = BitmapFactory.decodeResource(service.resources, R.drawable.icon)
        builder.g(bitmap)
        PushNotifier.showNotification(service, builder.b(), notificationId)
    }

    override fun onLoadCleared(drawable: Drawable?) { /* Not needed */ }
}
