/*
 * Fetches the messaging push token and saves it only if non-empty; any failure becomes null, is
 * logged, and nothing is saved.
 */
package com.garredex.news.fragment

import com.google.firebase.messaging.FirebaseMessaging
import com.garredex.news.data.local.AppDataStore
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun MainFragment.setPushToken() {
    val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull()
    Timber.d("setPushToken : $token")
    if (token?.isNotEmpty() == true) AppDataStore.savePushToken(token)
}
