/*
 * Schedules and cancels the periodic background refresh that WorkManager runs through
 * WidgetNewsListWorker every 15 minutes, the shortest periodic interval WorkManager allows. start
 * enqueues it as unique work under WORK_NAME with KEEP, so repeated calls never reset the timer;
 * cancel removes it by name.
 */
package newslist

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.garredex.news.appwidget.worker.WidgetNewsListWorker
import java.util.concurrent.TimeUnit

/** 뉴스 목록 위젯의 주기적 갱신 작업 */
class NewsListLoadWorkerExecute(private val context: Context) {
    fun start() {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WidgetNewsListWorker>(15, TimeUnit.MINUTES).build(),
        )
    }

    fun cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    companion object {
        const val WORK_NAME = "NEWS_LIST_WIDGET_WORK"
    }
}
