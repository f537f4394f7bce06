/*
 * Writes the captured push token string into the PUSH_TOKEN key of the MutablePreferences passed
 * to invoke.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSavePushTokenClosure2(
    private val pushToken: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.PUSH_TOKEN] = pushToken
    }
}
