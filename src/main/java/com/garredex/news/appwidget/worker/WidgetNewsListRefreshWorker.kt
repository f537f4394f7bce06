/*
 * Redraws only the news list widget instance whose id equals NewsListWidget.lastGlanceId. It scans
 * the ids Glance reports for NewsListWidget and calls update on errorInstance for the match.
 */
package com.garredex.news.appwidget.worker

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.garredex.news.appwidget.NewsListWidget

/**
 * [WidgetNewsListRefreshWorker]
 *
 * 뉴스 목록 위젯 중 마지막으로 기록된 인스턴스를 다시 그리는 Worker입니다.
 *
 */
class WidgetNewsListRefreshWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    val appContext = context

    override suspend fun doWork(): Result {
        // 위젯 인스턴스 가져오기
        GlanceAppWidgetManager(appContext).let { manager ->
            val glanceIds = manager.getGlanceIds(NewsListWidget::class.java)

            glanceIds.forEach { glanceId ->

                if(NewsListWidget.lastGlanceId == glanceId) {
                    NewsListWidget.errorInstance.update(appContext, glanceId)
                }
            }
        }

        return Result.success()
    }
}
