/*
 * Broadcast receiver for the AOD widget: Glance's base class handles the usual widget broadcasts
 * and renders NewsAodWidget.errorWidget, while the error action restarts the load work.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

import timber.log.Timber
import newsaod.NewsAodLoadWorkerExecute

class NewsAodWidgetReceiver : GlanceAppWidgetReceiver() {
	override val glanceAppWidget: GlanceAppWidget
		get() = NewsAodWidget.errorWidget

	override fun onReceive(context: Context, intent: Intent) {
		// super runs first for every action, so Glance still processes the standard update and
		// deletion broadcasts.
		super.onReceive(context, intent)
		Timber.tag("NewsAodWidget").log(Log.DEBUG, "onReceive - action : ${intent.action}")
		if (intent.action == "NewsAodWidget_ERROR") {
			NewsAodLoadWorkerExecute(context).run { cancel(); start() }
		}
	}
}
