/*
 * Handles a permission result: for the external-storage write permission, a grant starts a
 * download on the controller and a denial calls handlePermissionDenied on its context.
 */
package com.garredex.news.component.web

import com.garredex.news.util.ext.handlePermissionDenied

internal class JTBCWebViewControllerPermissionCheckerClosure (
    private val controller: JTBCWebViewController
) : (String?, Boolean) -> Unit {
    override operator fun invoke(permission: String?, permissionState: Boolean) {
        // Any other permission string, or null, does nothing.
        when (permission) {
            "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                if (permissionState) {
                    // The download URL, user agent, content disposition and MIME type come from
                    // the controller.
                    controller.apply {
                        // 외부 저장소에 파일 다운로드 진행
                        startDownload(downloadUrl, downloadUserAgent, downloadContentDisposition, downloadMimeType)
                    }
                } else {
                    controller.context.handlePermissionDenied(null)
                }
            }
        }
    }
}
