/*
 * Writes the captured isFirstApp flag into the IS_FIRST_APP key of the MutablePreferences it
 * receives, overwriting any stored value.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveIsFirstAppClosure2(
    private val isFirstApp: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.IS_FIRST_APP] = isFirstApp
    }
}
