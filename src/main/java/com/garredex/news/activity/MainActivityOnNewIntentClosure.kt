package com.garredex.news.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MainActivityOnNewIntentClosure(
	private val activity: MainActivity,
	private val subPage: String,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// Short wait before handing the sub page to the main fragment
		delay(150L)
		activity.findMainFragment()?.setLoadUrl(subPage)
	}
}
