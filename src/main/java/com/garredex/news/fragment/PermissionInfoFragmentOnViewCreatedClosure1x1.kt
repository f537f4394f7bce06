/*
 * Coroutine body that closes the permission screen: from Android 13 on it posts the notification
 * permission name to cookieEvents, then records that the first launch is over.
 */
package com.garredex.news.fragment

import android.Manifest
import android.os.Build
import com.garredex.news.data.local.AppDataStore
import kotlinx.coroutines.CoroutineScope

internal class PermissionInfoFragmentOnViewCreatedClosure1x1(private val fragment: PermissionInfoFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.cookieEvents.setValue(Manifest.permission.POST_NOTIFICATIONS)
        }

        AppDataStore.saveIsFirstApp(false)

        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
