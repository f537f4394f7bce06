package com.garredex.news.appwidget.worker

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.o_2
import androidx.work.r
import com.facebook.appevents.internal.d_2
import com.garredex.news.appwidget.NewsListWidget
import com.garredex.news.appwidget.WidgetStateFactory
import com.garredex.news.repository.NewsRepository
import timber.log.Timber
import reporting.AppLogHolder
import proto.NewsBuilder
import kotlinx.coroutines.flow.catch

class WidgetNewsListWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    // Replaces the stored news list of every placed widget and redraws it.
    private suspend fun requestUpdateAodWidget(data: List<NewsBuilder>, searchPageUrl: String?) {
        Timber.tag("NewsListWidget").log(3, "requestUpdateAodWidget")
        GlanceAppWidgetManager(context).getGlanceIds(NewsListWidget::class.java).forEach { id ->
            d_2.y(context, WidgetStateFactory, id) { prefs ->
                prefs.toBuilder().apply {
                    clearDataList()
                    searchPageUrl?.let { assignSearchUrl(it) }
                    for (n in data) {
                        appendToDataList(n.build())
                    }
                }.build()
            }
            NewsListWidget.errorInstance.update(context, id)
        }
    }

    override suspend fun doWork(): Result {
        Timber.tag("NewsListWidget").log(3, "doWork - success")

        var listChanged = false

        NewsRepository.dataFlow()
            .catch { Timber.e(it) }
            .collect { newsDataList ->
                requestUpdateAodWidget(newsDataList, null)
                listChanged = true
            }

        if (listChanged) {
            return r.a()
        } else {
            return o_2()
        }
    }

}
