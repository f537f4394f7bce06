/*
 * Writes the captured isShow flag into the IS_DUBUG_DISPLAY key of the MutablePreferences passed
 * in, replacing any earlier value.
 */
package com.garredex.news.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class AppDataStoreSaveIsDebugDisplayClosure2(
    private val isShow: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppDataStore.IS_DUBUG_DISPLAY] = isShow
    }
}
