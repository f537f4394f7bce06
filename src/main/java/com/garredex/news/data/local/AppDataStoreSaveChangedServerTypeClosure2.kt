/*
 * Writes the Boolean captured at construction into the CHANGED_SERVER_TYPE key of whatever
 * MutablePreferences it is invoked with.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveChangedServerTypeClosure2(
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.CHANGED_SERVER_TYPE] = value
    }
}
