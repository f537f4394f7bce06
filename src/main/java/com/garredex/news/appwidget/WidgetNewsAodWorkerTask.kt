/*
 * Fetches AOD data in a WorkManager coroutine job, copies it into the saved state of each placed
 * NewsAodWidget, then redraws that widget. doWork collects the repository's AOD flow and passes
 * each emission to requestUpdateAodWidget. It reports success only when at least one value
 * arrived, and otherwise asks WorkManager to retry.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.garredex.news.AOD
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.repository.NewsRepository
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class WidgetNewsAodWorkerTask(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        var isSuccess: Result
        // Set to true on any emission; an empty or failing flow leaves it false, which yields a
        // retry.
        val result = AtomicReference<Boolean?>(false)

        val application = JTBCNewsApplication.getInstance()
        application.awaitReady()
        // catch only logs, so an upstream error ends collection normally rather than throwing out
        // of doWork.
        NewsRepository.getAodFlow()
            .catch { e -> Timber.d(e) }
            .collect{
                result.set(true)
                requestUpdateAodWidget(it)
            }

        isSuccess = if(result.get() == true) Result.success() else Result.retry()

        return isSuccess
    }

    suspend fun requestUpdateAodWidget(data: AOD) {
        val application = JTBCNewsApplication.getInstance()
        val glanceManager = GlanceAppWidgetManager(application)
        // Empty when no AOD widget is placed, so nothing is written.
        val glanceIds = glanceManager.getGlanceIds(NewsAodWidget::class.java)

        glanceIds.forEach { glanceId ->
            updateAppWidgetState(
                application,
                AodStateDefinition,
                glanceId
            ) { prefs ->
                val aod = prefs.toBuilder().apply {
                    setTitle(data.title)
                    setAodIdx(data.aodIdx)
                    setAodListUrl(data.aodListUrl)
                    setAodPlayerUrl(data.aodPlayerUrl)
                    setNewsPageUrl(data.newsPageUrl)
                    setImage(data.image)
                    setDate(data.date)
                    setIsSuccess(data.isSuccess)
                }.build()
                aod
            }
            // Called after the state write completes so the redraw reads the new fields.
            NewsAodWidget.update(application, glanceId)
        }
    }

}
