/*
 * Fetches news in the background and pushes it into every placed NewsListWidget. doWork collects
 * NewsRepository.dataFlow, and each emission goes to requestUpdateAodWidget, which rewrites every
 * widget's stored state and then redraws it. The worker's result depends on whether any emission
 * arrived.
 */
package com.garredex.news.appwidget.worker

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.glance.appwidget.state.updateAppWidgetState
import com.garredex.news.NewsWidgetData
import com.garredex.news.appwidget.NewsListWidget
import com.garredex.news.appwidget.WidgetStateFactory
import com.garredex.news.repository.NewsRepository
import timber.log.Timber
import newsproto.NewsBuilder
import kotlinx.coroutines.flow.catch

class WidgetNewsListWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    // Replaces the stored news list of every placed widget and redraws it.
    private suspend fun requestUpdateAodWidget(data: List<NewsBuilder>, searchPageUrl: String?) {
        Timber.tag("NewsListWidget").log(Log.DEBUG, "requestUpdateAodWidget")
        GlanceAppWidgetManager(context).getGlanceIds(NewsListWidget::class.java).forEach { id ->
            updateAppWidgetState(context, WidgetStateFactory.newsStateFactory, id) { prefs ->
                (prefs as NewsWidgetData).toBuilder().apply {
                    // Clearing first makes each emission replace the stored list rather than
                    // extend it; a null searchPageUrl keeps the previously stored URL.
                    clearDataList()
                    searchPageUrl?.let { assignSearchUrl(it) }
                    for (n in data) {
                        appendToDataList(n.build())
                    }
                }.build()
            }
            // Runs after the state write has finished, so the redraw reads the new list.
            NewsListWidget.errorInstance.update(context, id)
        }
    }

    override suspend fun doWork(): Result {
        Timber.tag("NewsListWidget").log(Log.DEBUG, "doWork - success")

        var listChanged = false

        // catch logs the error and ends the flow, so a failure before the first emission leaves
        // listChanged false.
        NewsRepository.dataFlow()
            .catch { Timber.e(it) }
            .collect { (newsDataList, searchPageUrl) ->
                requestUpdateAodWidget(newsDataList, searchPageUrl)
                listChanged = true
            }

        // One processed emission is enough for success, even if a later one failed; none asks
        // WorkManager to retry.
        if (listChanged) {
            return Result.success()
        } else {
            return Result.retry()
        }
    }

}
