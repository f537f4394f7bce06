/*
 * Draws one row of the Glance news list: it looks up the News at the given index and places the
 * content built by ProgramImageLambda in a full-width row inset 16dp on each side.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding

import com.garredex.news.News

class NewsListWidgetContentInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure1x2x1x2(val items: List<News>) :
	@Composable (LazyItemScope, Int) -> Unit {
	@Composable
	override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
		// An index outside items throws IndexOutOfBoundsException.
		val item = items[index]
		Row(
			modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp),
			content = ProgramImageLambda(item, 1)
		)
	}
}
