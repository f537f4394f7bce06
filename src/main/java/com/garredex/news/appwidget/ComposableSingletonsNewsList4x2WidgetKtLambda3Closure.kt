/*
 * Renders one separator item for a Glance lazy list, with the grey spacer as its column's content.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding

internal object ComposableSingletonsNewsList4x2WidgetKtLambda3Closure : @Composable (LazyItemScope) -> Unit {
    /**
     * The 16 dp padding lies inside fillMaxWidth and the spacer fills the padded area, so the
     * drawn line is the item width minus 32 dp.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // 1dp-high separator row, inset horizontally
        Column(
            modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp).height(height = 1.dp),
            content = ComposableSingletonsNewsList4x2WidgetKtLambda2Closure)
    }
}
