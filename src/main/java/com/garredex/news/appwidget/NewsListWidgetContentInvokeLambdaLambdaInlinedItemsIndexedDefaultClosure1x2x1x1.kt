package com.garredex.news.appwidget

import com.garredex.news.News

class NewsListWidgetContentInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure1x2x1x1(val items: List<News>) : (Int) -> Long {
	override fun invoke(index: Int): Long {
		items[index]
		// No explicit item id; the list assigns one itself
		return Long.MIN_VALUE
	}
}
