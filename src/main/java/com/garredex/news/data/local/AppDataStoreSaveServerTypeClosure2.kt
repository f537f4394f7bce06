/*
 * Writes the captured integer server type into the SERVER_TYPE key of the MutablePreferences
 * passed in.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveServerTypeClosure2(
    private val type: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.SERVER_TYPE] = type
    }
}
