/*
 * Wraps a Preferences DataStore that holds app settings and reads, writes and observes single keys
 * in it. Each store snapshot on settingsFlow passes through two ResolvingCollector stages, index 0
 * and then index 1, and both are given this store. putString holds the class's only edit and
 * loadEnumSetting writes through it. getIntPreference reads one snapshot, and observeSettings
 * emits one key's value only when it changes.
 */
package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import modes.SettingMode
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.IOException

data class SettingsStore(val appContext: Context, val appScope: CoroutineScope) {
    /**
     * The file name is a fixed string, so every instance of this class builds a DataStore over the
     * same file.
     */
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { appContext.preferencesDataStoreFile("SETTINGS_STORE_NAME") })

    /**
     * The index 0 stage receives each raw snapshot, and whatever it emits becomes the input of the
     * index 1 stage.
     */
    val settingsFlow: Flow<Any?> = dataStore.data
        .transform<Preferences, Any?> { ResolvingCollector(this, this@SettingsStore, 0).emit(it) }
        .transform { ResolvingCollector(this, this@SettingsStore, 1).emit(it) }

    /** Stores the default mode and returns it. */
    suspend fun loadEnumSetting(): SettingMode {
        val name = SettingMode.DEFAULT.name
        // edit suspends until the change is written, so a read of modeKey after this returns sees
        // DEFAULT's name.
        putString(SettingsKeys.modeKey, name)
        return SettingMode.DEFAULT
    }

    suspend fun putString(key: Preferences.Key<String>, value: String): String {
        dataStore.edit { it[key] = value }
        // The returned value is the argument itself, not a value read back from the store.
        return value
    }

    suspend fun getIntPreference(): Int {
        // first() takes only the current snapshot and then stops collecting.
        val value = dataStore.data.map { it[SettingsKeys.intPreferenceKey] }.first()
        // A missing key gives null here and the result is 14; a stored 3 gives 3.
        return value?.toInt() ?: 14
    }

    fun observeSettings(): Flow<Any?> {
        val key = SettingsKeys.observedKey
        val data = dataStore.data
        // A failed read of the store file counts as an empty store; any other failure propagates.
        val handled = data.catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        // The output is deduplicated, so snapshots in which only other keys change emit nothing.
        // An IOException shows up as null, and it is skipped if the last value was already null.
        return handled.map { it[key] }.distinctUntilChanged()
    }
}
