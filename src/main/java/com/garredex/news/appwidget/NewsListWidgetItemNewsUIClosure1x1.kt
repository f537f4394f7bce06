/*
 * Loads the news item's image through loadUrl and writes the result into newsImage, so anything
 * observing that state sees the new bitmap; nothing here catches exceptions thrown by loadUrl.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.garredex.news.News
import com.garredex.news.util.ext.loadUrl

import kotlinx.coroutines.CoroutineScope

internal class NewsListWidgetItemNewsUIClosure1x1(
	private val context: Context,
	private val news: News,
	private val newsImage: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// an image that fails to load leaves the placeholder
		newsImage.value = context.loadUrl(news.image, false)
	}
}
