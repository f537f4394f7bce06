/*
 * Composes the widget toolbar by nesting instances of this same function class, with kind choosing
 * the level. Any kind other than 0 or 1 draws a full-width row, 24 dp high and padded 16 dp on
 * each side, followed by an 8 dp spacer, and fills that row with a kind-1 instance. Kind 1 draws
 * the logo, which links to the home URL, and a weighted row holding a kind-0 instance. Kind 0
 * draws the refresh and search icons. The context, searchUrl and state values are passed unchanged
 * down every level.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.L0_2
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.garredex.news.R

class WidgetToolbarContent(
    private val context: Context,
    private val searchUrl: String,
    private val state: L0_2,
    // 0: refresh and search icons, 1: logo row, 2: toolbar column content
    private val kind: Int,
) : (Any, Composer, Int) -> Unit {

    @Composable
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                Image(
                    provider = ImageProvider(R.drawable.widget_refresh),
                    contentDescription = null,
                    modifier = GlanceModifier.clickable(remember(context) { { onRefresh(context, state) } })
                        .height(24.dp),
                )
                Spacer(modifier = GlanceModifier.width(6.dp))
                var modifier: GlanceModifier = GlanceModifier
                val searchUrlTag = "searchUrl : $searchUrl"
                M6.a_2.a.i(searchUrlTag)
                // The search icon only opens a page when a URL is configured
                if (searchUrl.isNotEmpty()) {
                    modifier = modifier.clickable(NewsListWidget.urlAction(searchUrl))
                }
                Image(
                    provider = ImageProvider(R.drawable.widget_search),
                    contentDescription = null,
                    modifier = modifier.height(24.dp),
                )
            }
            1 -> {
                Image(
                    provider = ImageProvider(R.drawable.widget_logo),
                    contentDescription = null,
                    modifier = GlanceModifier.clickable(NewsListWidget.urlAction(NewsListWidget.homeUrl))
                        .size(77.dp, 24.dp)
                        .padding(top = 2.dp, bottom = 4.dp),
                )
                Row(
                    modifier = with(scope as RowScope) { GlanceModifier.defaultWeight() },
                    horizontalAlignment = Alignment.End,
                    content = WidgetToolbarContent(context, searchUrl, state, 0),
                )
            }
            else -> {
                // The fixed 24 dp height matches the icon heights and the logo size used in the
                // inner levels.
                Row(
                    modifier = GlanceModifier.fillMaxWidth().height(24.dp).padding(horizontal = 16.dp),
                    content = WidgetToolbarContent(context, searchUrl, state, 1),
                )
                Spacer(modifier = GlanceModifier.height(8.dp))
            }
        }
    }
}
