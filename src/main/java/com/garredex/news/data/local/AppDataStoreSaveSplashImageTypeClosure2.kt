/*
 * Writes the captured splash image type string into the SPLASH_KEY entry of the MutablePreferences
 * it is invoked with.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveSplashImageTypeClosure2(
    private val splashImageType: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.SPLASH_KEY] = splashImageType
    }
}
