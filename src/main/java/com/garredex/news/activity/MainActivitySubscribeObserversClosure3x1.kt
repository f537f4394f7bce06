/*
 * On Android 13 and above with notifications disabled, stores a continuation in permissionJob,
 * requests the notification permission and suspends until that continuation is resumed or
 * cancelled. On older versions, or with notifications on, it returns at once.
 */
package com.garredex.news.activity

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MainActivitySubscribeObserversClosure3x1(
	private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val permissionActivity: PermissionActivity = activity
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
			!NotificationManagerCompat.from(activity).areNotificationsEnabled()
		) {
			suspendCancellableCoroutine<Boolean> { cont ->
				permissionActivity.permissionJob = cont
				permissionActivity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
			}
		}
	}
}
