/*
 * Sets a color filter on a RemoteViews child. A resource-backed provider passes its resource id
 * through j_2.d, and any other provider is resolved to a color for the scope and converted with
 * y_2.G before setInt.
 */
package app.ui.widget

import android.widget.RemoteViews

import androidx.compose.ui.graphics.y_2
import androidx.core.widget.j_2
import androidx.glance.appwidget.s0_2

import color.ColorProvider
import color.ResourceColorProvider

object RemoteViewColorFilter {

    fun applyColorFilter(scope: s0_2, views: RemoteViews, colorProvider: ColorProvider, viewId: Int) {
        if (colorProvider is ResourceColorProvider) {
            j_2.d(views, viewId, "setColorFilter", colorProvider.resId)
        } else {
            val colorInt = y_2.G(colorProvider.getColor(scope.a))
            views.setInt(viewId, "setColorFilter", colorInt)
        }
    }

}
