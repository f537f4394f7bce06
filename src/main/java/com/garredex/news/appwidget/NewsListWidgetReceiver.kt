/*
 * Broadcast receiver for the news list widget: Glance's base class handles the usual widget
 * broadcasts and renders NewsListWidget.errorInstance, the error action restarts the list load
 * work, and option changes queue a one-time refresh.
 */
package com.garredex.news.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.garredex.news.appwidget.worker.WidgetNewsListRefreshWorker

import timber.log.Timber
import newslist.NewsListLoadWorkerExecute

class NewsListWidgetReceiver : GlanceAppWidgetReceiver() {
	override val glanceAppWidget: GlanceAppWidget
		get() = NewsListWidget.errorInstance

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		Timber.tag("NewsListWidget").log(Log.DEBUG, "onReceive - action : ${intent.action}")
		if (intent.action == "NewsListWidget_ERROR") {
			NewsListLoadWorkerExecute(context).run { cancel(); start() }
		} else if (intent.action == AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED) {
			Timber.tag("NewsAodWidget").log(Log.DEBUG, "oneTimeRefreshExecute")
			// REPLACE cancels any pending or running work under this unique name, so several
			// resizes in a row end in a single refresh.
			WorkManager.getInstance(context).enqueueUniqueWork("ONE_TIME_NEW_REFRESH_WIDGET_WORKING_TAG", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.Builder(WidgetNewsListRefreshWorker::class.java).addTag("ONE_TIME_NEW_REFRESH_WIDGET_WORKING_TAG").build())
		}
	}
}
