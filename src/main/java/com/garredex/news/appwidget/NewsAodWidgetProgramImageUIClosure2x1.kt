/*
 * Loads the AOD image through loadUrl and stores it in programImage, falling back to null when
 * either the load or the cast fails.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.garredex.news.AOD
import com.garredex.news.util.ext.loadUrl

import kotlinx.coroutines.CoroutineScope

internal class NewsAodWidgetProgramImageUIClosure2x1(
	private val context: Context,
	private val aodInfo: AOD,
	private val programImage: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		try {
			val circleCroppedImageUrl = context.loadUrl(aodInfo.image, false)
			// The cast throws if the result is null or not a Bitmap, and the catch below turns
			// that into a null image.
			programImage.value = circleCroppedImageUrl as Bitmap
		} catch (e: Exception) {
			programImage.value = null
		}
	}
}
