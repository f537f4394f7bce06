package com.garredex.news.activity

import java.io.File
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class MainActivityRemoveUploadFilesClosure(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    // Listed when the removal is asked for, so a file made after it (the next camera target) stays.
    private val files = File(activity.cacheDir, "upload").listFiles()

    override suspend fun invoke(scope: CoroutineScope) {
        val folder = File(activity.cacheDir, "upload")
        Timber.i("folderPath : ${folder.absolutePath}")

        if (folder.exists() && folder.isDirectory) {
            files?.forEach { it.delete() }
        }
    }
}
