/*
 * Routes a web view download by platform level: below Android 10 (Q) to the pre-Q handler,
 * otherwise to the download queue.
 */
package com.garredex.news.fragment

import android.os.Build
import com.garredex.news.activity.PermissionActivity

suspend fun MainFragment.handleWebViewDownload(
    activity: PermissionActivity, url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Both branches receive a null content disposition as empty.
        MainFragment.handleDownloadForPreQ(this, activity, url, userAgent, contentDisposition ?: "", mimeType)
    } else {
        MainFragment.enqueueDownload(activity, url, userAgent, contentDisposition ?: "", mimeType)
    }
}
