/*
 * Runs as a WorkManager coroutine job that streams news from NewsRepository into a
 * NewsWidgetCollector sharing a boolean flag, which alone picks the job's result.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garredex.news.repository.NewsRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class WidgetNewsWorkerTask(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    val appContext = context

    override suspend fun doWork(): Result {

        // Starts false; only the collector can set it.
        val saveResource = Ref.BooleanRef()
        // Initialize the application instance
        com.bumptech.glide.d_2.h().apply {
            initialize()
        }

        /**
         * Loading News
         */
        NewsRepository.loadNews()
            .catch { Timber.e(it) }
            .collect(
                NewsWidgetCollector(saveResource, this)
            )

        // Loading errors are only logged, so the flag as the collector left it decides.
        return if (saveResource.element) Result.success() else androidx.work.k_2()
    }
}
