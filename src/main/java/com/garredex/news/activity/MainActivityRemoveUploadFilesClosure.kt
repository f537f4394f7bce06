package com.garredex.news.activity

import java.io.File
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

internal class MainActivityRemoveUploadFilesClosure(
    private val activity: MainActivity,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = File(activity.cacheDir, "upload")
        AppLogger.log.i("folderPath : ${folder.absolutePath}")

        if (folder.exists() && folder.isDirectory) {
            folder.listFiles()?.forEach { it.delete() }
        }
    }
}
