/*
 * Stores a continuation in permissionJob and requests camera permission, suspending until the
 * continuation is resumed with a Boolean. After a 300 ms pause, it passes that Boolean to the
 * activity's file-chooser handling.
 */
package com.garredex.news.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MainActivitySubscribeObserversClosure4x1(
	private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val permissionActivity: PermissionActivity = activity
		val isGranted = suspendCancellableCoroutine<Boolean> { cont ->
			permissionActivity.permissionJob = cont
			permissionActivity.permissionLauncher.launch("android.permission.CAMERA")
		}
		// 카메라 촬영 Intent 처리
		delay(300L)
		activity.processFileChooserAfterCameraPermission2(isGranted = isGranted)
	}
}
