/*
 * Writes the captured cookie string into the WEB_COOKIES key of the MutablePreferences passed to
 * invoke.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveWebCookiesClosure2(
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.WEB_COOKIES] = value
    }
}
