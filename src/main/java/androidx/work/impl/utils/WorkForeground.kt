/*
 * For expedited work below API 31, workForeground switches to the main-thread executor, fetches
 * foreground info from the updater, then applies it for that work's id; any other work returns at
 * once.
 */
package androidx.work.impl.utils

import android.content.Context
import android.os.Build

import androidx.concurrent.futures.await
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

import taskexecutor.TaskExecutor

@JvmField
val a: String = androidx.work.t_2.g("WorkForegroundRunnable")

suspend fun workForeground(
    context: Context,
    workSpec: androidx.work.impl.model.p_2,
    foregroundUpdater: androidx.work.s_2,
    foregroundInfo: androidx.work.j_2,
    taskExecutor: TaskExecutor
) {
    // Expedited work below API 31 is moved to the foreground on the main thread executor.
    if (workSpec.q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        val mainThreadExecutor = taskExecutor.mainThreadExecutor
        // withContext suspends the caller until both awaited futures finish, so the function
        // returns only after the foreground call completes or throws.
        withContext(mainThreadExecutor.asCoroutineDispatcher()) {
            val info = foregroundUpdater.getForegroundInfoAsync().await()
            foregroundInfo.setForegroundAsync(context, foregroundUpdater.getId(), info).await()
        }
    }
}
