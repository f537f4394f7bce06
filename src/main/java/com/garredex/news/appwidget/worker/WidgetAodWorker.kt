/*
 * Pulls AOD data from NewsRepository.newsFlow() inside WorkManager and copies each emitted value
 * into the stored Glance state of every NewsAodWidget instance, then re-renders each instance.
 * doWork drives the flow, and requestUpdateAodWidget runs once per emission. A flow that emits
 * several values therefore rewrites all instances that many times.
 */
package com.garredex.news.appwidget.worker

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.garredex.news.AOD
import com.garredex.news.appwidget.NewsAodWidget
import com.garredex.news.appwidget.WidgetStateFactory
import com.garredex.news.repository.NewsRepository
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch

/**
 * AOD 위젯을 업데이트하는 백그라운드 Worker.
 *
 * [CoroutineWorker]를 상속받아 코루틴 기반으로 AOD 데이터를 가져와
 * 위젯의 상태를 갱신합니다.
 *
 */
class WidgetAodWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    val appContext = context

    /**
     * [doWork] 함수는 WorkManager에 의해 백그라운드 스레드에서 실행됩니다.
     * [NewsRepository]를 통해 최신 AOD 정보를 가져와 위젯을 업데이트합니다.
     *
     * @return 작업 성공 여부[Result]
     */
    override suspend fun doWork(): Result {
        Timber.tag("NewsAodWidget").log(Log.DEBUG, "doWork")

        // Set on the first emission, and it decides the result. If the flow ends empty or fails
        // before emitting, the error is only logged and the work retries. A failure after at least
        // one emission still yields success.
        val dataCollectionSuccess = Ref.BooleanRef()
        NewsRepository.newsFlow()
            .catch { Timber.e(it) }
            .collect { aod ->
                dataCollectionSuccess.element = true
                requestUpdateAodWidget(aod)
            }
        return if (dataCollectionSuccess.element) Result.success() else Result.retry()
    }

    private suspend fun requestUpdateAodWidget(data: AOD) {
        Timber.tag("NewsAodWidget").log(Log.DEBUG, "requestUpdateAodWidget")

        GlanceAppWidgetManager(appContext).let { manager ->
            val glanceIds = manager.getGlanceIds(NewsAodWidget::class.java)
            // 모든 위젯 인스턴스의 상태를 갱신하고 다시 그림
            glanceIds.forEach { glanceId ->

                updateAppWidgetState(appContext, WidgetStateFactory.aodStateFactory, glanceId) {
                    Timber.tag("NewsAodWidget").log(Log.DEBUG, "updateAppWidgetState - glanceId : ${glanceId}")
                    (it as AOD).toBuilder().apply {
                        setTitle(data.title)
                        setAodIdx(data.aodIdx)
                        setAodListUrl(data.aodListUrl)
                        setAodPlayerUrl(data.aodPlayerUrl)
                        setNewsPageUrl(data.newsPageUrl)
                        setImage(data.image)
                        setDate(data.date)
                        setIsSuccess(data.isSuccess)
                    }.build()
                }

                // Runs after the state write for this id has finished, so the redraw reads the
                // freshly stored AOD values.
                NewsAodWidget.errorWidget.update(appContext, glanceId)
            }
        }
    }
}
