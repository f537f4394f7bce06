/*
 * Draws the same widget logo image at the same fixed 47 by 40 dp size as a parameterless
 * composable block.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.size
import com.garredex.news.R

internal object ComposableSingletonsNewsAod2x2WidgetKtLambda2Closure : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With a null contentDescription, accessibility services get no label for the logo.
        Image(
            provider = ImageProvider(R.drawable.widget_w_logo), 
            contentDescription = null, 
            modifier = GlanceModifier.size(width = 47.dp, height = 40.dp))
    }
}
