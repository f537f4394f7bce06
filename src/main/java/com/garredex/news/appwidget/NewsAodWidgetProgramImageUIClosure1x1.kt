/*
 * Loads the AOD image with Glide as a bitmap with rounded corners and passes it to a
 * BitmapStateTarget built on programImage, which receives the result once Glide delivers it.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garredex.news.AOD
import com.garredex.news.R

import kotlinx.coroutines.CoroutineScope

internal class NewsAodWidgetProgramImageUIClosure1x1(
	private val context: Context,
	private val aodInfo: AOD,
	private val programImage: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val roundCornerRadius = context.resources.getDimension(R.dimen.widget_round_corner_radius).toInt()
		Glide.with(context).asBitmap().load(aodInfo.image).run {
			val requestOptions = RequestOptions().transform(RoundedCorners(roundCornerRadius))
			// Inside run this resolves to RequestBuilder.apply, and the builder it returns becomes
			// run's result, so into receives the request that carries the rounding transform.
			apply(requestOptions)
		}.into(BitmapStateTarget(programImage, 0))
	}
}
