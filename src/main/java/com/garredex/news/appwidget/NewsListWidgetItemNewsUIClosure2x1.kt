/*
 * Loads a news image with Glide at a fixed size taken from dimension resources and passes it to a
 * WidgetImageTarget with the width, corner radius and newsImage; the request itself sets no
 * rounding transform.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garredex.news.News
import com.garredex.news.R

import kotlinx.coroutines.CoroutineScope

internal class NewsListWidgetItemNewsUIClosure2x1(
	private val context: Context,
	private val news: News,
	private val newsImage: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val roundCornerRadius = context.resources.getDimension(R.dimen.widget_round_corner_radius).toInt()
		val newsImageWidth = context.resources.getDimension(R.dimen.widget_news_image_width).toInt()
		val newsImageHeight = context.resources.getDimension(R.dimen.widget_news_image_height).toInt()
		Glide.with(context)
			.asBitmap()
			.load(news.image)
			.run {
				// override asks for these pixel dimensions instead of the target's size; each
				// dimension is truncated by toInt, so 240.7 by 135.2 becomes 240 by 135.
				val requestOptions = RequestOptions().override(newsImageWidth, newsImageHeight)
				apply(requestOptions)
			}.into(WidgetImageTarget(newsImageWidth, context, roundCornerRadius, newsImage))
	}
}
