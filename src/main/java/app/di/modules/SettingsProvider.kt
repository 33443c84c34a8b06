package app.di.modules

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.storage.StorageProvider
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The reader's choice of the digital daily edition, kept as JSON in the DIGITAL_CACHE preferences
 * (StorageProvider(1)), as the edition store writes it. One instance per process (one DataStore
 * per file).
 */
class SettingsProvider(context: Context, @JvmField val json: Json) {

    @JvmField
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { StorageProvider(context, 1)() as File })

    /** The selected edition and its changes; null while none is chosen. */
    fun selectedEdition(): Flow<SelectableEdition?> = dataStore.data.map { preferences ->
        preferences[EDITION_KEY]?.let { json.decodeFromString(SelectableEdition.serializer(), it) }
    }

    companion object {
        @JvmField
        val EDITION_KEY: Preferences.Key<String> = stringPreferencesKey("EDITION_KEY")
    }
}
