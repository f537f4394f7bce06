/*
 * Sends the user to the system settings page for this app. Once the continuation stored in the
 * PermissionActivity's storageJob is resumed, it reports the notification state to the page. If
 * the host activity is not a PermissionActivity, only a warning is logged.
 */
package com.garredex.news.component.web

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.garredex.news.activity.PermissionActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure16(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("setCallDeviceNotificationSetting called")
        (receiver.activity as? PermissionActivity)?.let { permissionActivity ->
            receiver.activity.lifecycleScope.launch {
                // Opens the app's settings screen and waits until the activity resumes the continuation
                suspendCancellableCoroutine<Unit> { continuation ->
                    permissionActivity.storageJob = continuation
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI points the settings screen at this app's own details.
                        data = Uri.fromParts("package", permissionActivity.packageName, null)
                    }
                    permissionActivity.mediaPermissionLauncher.launch(intent)
                }
                // Never runs if the lifecycle scope is cancelled while suspended, since the
                // suspension is cancellable.
                receiver.sendDeviceNotificationState()
            }
        } ?: Timber.w("setCallDeviceNotificationSetting - no PermissionActivity")
    }
}
