/*
 * Reads the last saved tab from a preferences DataStore, where it is kept as a JSON string under
 * SELECTED_TAB, and falls back to DtaPage.EPaper.
 */
package app.core3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.storage.StorageProvider
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class SelectedTabStore(context: Context) {
    companion object {
        private val selectedTabKey = stringPreferencesKey("SELECTED_TAB")
    }

    private val json = Json.Default
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { StorageProvider(context, 15)() as java.io.File }
    )

    /**
     * Only the current snapshot is read through first(), so later changes are not seen; a missing
     * key yields EPaper.
     */
    suspend fun loadSelectedTab() =
        dataStore.data.first()[selectedTabKey]?.let { /* serializedTab */
            json.decodeFromString<DtaPage>(it)
        } ?: DtaPage.EPaper
}
