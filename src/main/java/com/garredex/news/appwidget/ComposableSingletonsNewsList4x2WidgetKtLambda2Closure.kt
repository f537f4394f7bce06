/*
 * Supplies the column content for a separator line: a spacer painted with the color_e4e4e4
 * resource.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import com.garredex.news.R

internal object ComposableSingletonsNewsList4x2WidgetKtLambda2Closure : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // fillMaxSize lets the enclosing Column fix the spacer's size, so the line's thickness
        // comes from that Column's modifier.
        Spacer(GlanceModifier.fillMaxSize().background(ColorProvider(R.color.color_e4e4e4)))
    }
}
