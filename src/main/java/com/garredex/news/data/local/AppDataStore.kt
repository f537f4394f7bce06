/*
 * Persists app settings, a push token, web cookies, a splash key and a server type in one
 * Preferences DataStore file, and exposes each value as a Flow. Reads go through lazily built
 * flows that map the shared DataStore's data stream to one key; the three boolean keys get a
 * default when absent. Writes go through suspend save functions, each of which edits one key,
 * after which collectors of the matching flow receive the new value. The DataStore is created on
 * first use of any flow or save call, so the application instance must be available by then.
 */
package com.garredex.news.data.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.garredex.news.JTBCNewsApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("PropertyName")
object AppDataStore {
    /**
     * Held in this singleton so the process opens the file through a single DataStore instance;
     * lazy creation defers touching the application context until the first read or write.
     */
    private val preferenceDatastore by lazy { createPreferenceDatastore() }

    private const val APP_PREFERENCES_NAME = "jtbc_news_preferences"
    /**
     * The string names are the on-disk identities; changing one leaves values saved under the old
     * name unreachable.
     */
    private val IS_FIRST_APP = booleanPreferencesKey("is_first_app")
    private val SERVER_TYPE = intPreferencesKey("server_type")
    private val CHANGED_SERVER_TYPE = booleanPreferencesKey("changed_server_type")
    private val IS_DUBUG_DISPLAY = booleanPreferencesKey("is_debug_display")
    private val PUSH_TOKEN = stringPreferencesKey("app_push_token")
    private val WEB_COOKIES = stringPreferencesKey("jtbc_cookie_value")
    private val SPLASH_KEY = stringPreferencesKey("splash_key")

    /**
     * Each flow maps the whole data stream, so it re-emits on a change to any key, even when its
     * own value is unchanged.
     */
    val isFirstFlow: Flow<Boolean> by lazy { createIsFirstFlow() }
    val isChangedServerTypeFlow: Flow<Boolean> by lazy { createIsChangedServerTypeFlow() }
    val isDebugDisplayFlow: Flow<Boolean> by lazy { createIsDebugDisplayFlow() }
    val pushTokenFlow: Flow<String?> by lazy { createPushTokenFlow() }
    val webCookiesFlow: Flow<String?> by lazy { createWebCookiesFlow() }
    val serverTypeFlow: Flow<Int?> by lazy { createServerTypeFlow() }
    val getSplashImageType: Flow<String?> by lazy { createSplashImageTypeFlow() }

    // A corrupted preferences file is replaced by empty preferences.
    private fun handleCorruption(it: CorruptionException): Preferences {
        return emptyPreferences()
    }

    private fun createPreferenceDatastore(): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { handleCorruption(it) },
            produceFile = { JTBCNewsApplication.instance.preferencesDataStoreFile(APP_PREFERENCES_NAME) }
        )
    }

    private fun createIsFirstFlow(): Flow<Boolean> {
        // A missing key reads as true, so a fresh install reports a first launch until
        // saveIsFirstApp(false) has been written.
        return preferenceDatastore.data.map { it[IS_FIRST_APP] ?: true }
    }

    private fun createIsChangedServerTypeFlow(): Flow<Boolean> {
        return preferenceDatastore.data.map { it[CHANGED_SERVER_TYPE] ?: false }
    }

    private fun createIsDebugDisplayFlow(): Flow<Boolean> {
        return preferenceDatastore.data.map { it[IS_DUBUG_DISPLAY] ?: false }
    }

    private fun createPushTokenFlow(): Flow<String?> {
        // Null until savePushToken has been called at least once; the other nullable flows behave
        // the same way for their keys.
        return preferenceDatastore.data.map { it[PUSH_TOKEN] }
    }

    private fun createWebCookiesFlow(): Flow<String?> {
        return preferenceDatastore.data.map { it[WEB_COOKIES] }
    }

    private fun createSplashImageTypeFlow(): Flow<String?> {
        return preferenceDatastore.data.map { it[SPLASH_KEY] }
    }

    private fun createServerTypeFlow(): Flow<Int?> {
        return preferenceDatastore.data.map { it[SERVER_TYPE] }
    }

    suspend fun saveIsFirstApp(isFirst: Boolean) {
        // edit performs an atomic read-modify-write and returns once the change is persisted; a
        // failed write surfaces as an exception from this call.
        preferenceDatastore.edit { prefs ->
            prefs[IS_FIRST_APP] = isFirst
        }
    }

    suspend fun saveChangedServerType(changed: Boolean) {
        preferenceDatastore.edit { prefs ->
            prefs[CHANGED_SERVER_TYPE] = changed
        }
    }

    suspend fun saveIsDebugDisplay(display: Boolean) {
        preferenceDatastore.edit { prefs ->
            prefs[IS_DUBUG_DISPLAY] = display
        }
    }

    suspend fun savePushToken(token: String) {
        preferenceDatastore.edit { prefs ->
            prefs[PUSH_TOKEN] = token
        }
    }

    suspend fun saveWebCookies(cookies: String) {
        preferenceDatastore.edit { prefs ->
            prefs[WEB_COOKIES] = cookies
        }
    }

    suspend fun saveSplashImageType(type: String) {
        preferenceDatastore.edit { prefs ->
            prefs[SPLASH_KEY] = type
        }
    }

    suspend fun saveServerType(serverType: Int) {
        preferenceDatastore.edit { prefs ->
            prefs[SERVER_TYPE] = serverType
        }
    }
}
