package com.garredex.news.activity

import java.io.File
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MainActivityRemoveUploadFilesClosure(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = File(activity.cacheDir, "upload")
        Timber.i("folderPath : ${folder.absolutePath}")

        if (folder.exists() && folder.isDirectory) {
            folder.listFiles()?.forEach { it.delete() }
        }
    }
}
