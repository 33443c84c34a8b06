package app.di4

import app.main.StartupConfig
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.data.repository.PollingFlowProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The app's settings store (the preferences DataStore file "settings", StorageProvider 13): consent, tracking and push
 * switches, start and onboarding flags, developer switches and the CMP auth id, all keyed by
 * [SettingsKey]. Koin makes it from the application context (ModuleFactories 21).
 */
class ConsentProvider(context: Context) : PollingFlowProvider(), StartupConfig {

    private val dataStore: DataStore<Preferences> = context.applicationContext.settingsDataStore

    /** The stored value of [key], null while unset; each change is emitted once. */
    fun <T> observe(key: Preferences.Key<T>): Flow<T?> =
        dataStore.data.map { it[key] }.distinctUntilChanged()

    /** Same as [observe]. */
    fun <T> get(key: Preferences.Key<T>): Flow<T?> = observe(key)

    /** A boolean switch; unset counts as off. */
    fun consentFlow(key: Preferences.Key<Boolean>): Flow<Boolean> =
        dataStore.data.map { it[key] ?: false }.distinctUntilChanged()

    suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    /** Same as [put]. */
    suspend fun <T> store(key: Preferences.Key<T>, value: T) = put(key, value)

    /** Same as [put]. */
    suspend fun <T> save(key: Preferences.Key<T>, value: T) = put(key, value)

    suspend fun putBoolean(key: Preferences.Key<Boolean>, value: Boolean) = put(key, value)

    /** The CMP auth id, null while none is stored. */
    fun authIdFlow(): Flow<String?> = observe(SettingsKey.authId)

    /** The start-up flag WebViewVersionViewModel reads (its pcConfig): the onboarding is done. */
    override val batchModalEnabled: Flow<Boolean?> get() = observe(SettingsKey.START)

    /** The start-up view model's status changes (its statusProvider): each time consent is given. */
    override fun statusUpdates(): Flow<Unit> = observe(SettingsKey.CONSENT).filter { it == true }.map {}

    suspend fun clearAuthId() {
        dataStore.edit { it.remove(SettingsKey.authId) }
    }
}
