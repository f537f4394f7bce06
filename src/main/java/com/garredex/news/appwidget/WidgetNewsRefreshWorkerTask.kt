/*
 * Runs as a WorkManager coroutine job that finds the placed Glance widgets of type
 * WidgetGlanceHelper and hands f only the one whose id equals the shared
 * glanceWidget.widgetGlanceId.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class WidgetNewsRefreshWorkerTask(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    val appContext = context

    override suspend fun doWork(): Result {
        val glanceAppWidgetManager = GlanceAppWidgetManager(appContext)
        val glanceIds = glanceAppWidgetManager.getGlanceIds(WidgetGlanceHelper::class.java)

        glanceIds.forEach { glanceId ->
            if (WidgetGlanceHelper.glanceWidget.widgetGlanceId == glanceId) {
                WidgetGlanceHelper.glanceWidget.f(appContext, glanceId)
            }
        }

        // Success is returned even when no widget is placed or no id matched.
        return Result.success()
    }
}
