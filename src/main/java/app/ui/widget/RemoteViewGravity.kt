/*
 * Sets a RemoteViews child's gravity through setInt, and throws IllegalArgumentException instead
 * when the device SDK is below 31.
 */
package app.ui.widget

import android.os.Build
import android.widget.RemoteViews

object RemoteViewGravity {
    fun applyGravity(views: RemoteViews, viewId: Int, gravity: Int) {
        if (Build.VERSION.SDK_INT < 31) {
            throw IllegalArgumentException(
                "setGravity".toString() + " is only available on SDK " + 31 + " and higher"
            )
        }
        views.setInt(viewId, "setGravity", gravity)
    }
}
