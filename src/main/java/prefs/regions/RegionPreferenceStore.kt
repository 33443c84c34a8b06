/*
 * Keeps the region list as one JSON string under the REGIONS key of a Preferences DataStore.
 * saveRegions encodes and writes the list, and observeRegions reads it back and decodes it into a
 * flow.
 */
package prefs.regions

import androidx.datastore.preferences.core.emptyPreferences

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.flow.catch

import kotlinx.coroutines.flow.distinctUntilChanged

import kotlinx.coroutines.flow.map

import app.storage.StorageProvider

import android.content.Context

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.ListSerializer
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO

class RegionPreferenceStore(context: Context) {

    /**
     * The backing file comes from StorageProvider. DataStore allows only one active instance per
     * file in a process.
     */
    val dataStore = PreferenceDataStoreFactory.create(produceFile = { StorageProvider(context, 16).invoke() as java.io.File })
    val json: Json = Json.Default

    /**
     * Each call builds a new chain over the same data store; REGIONS values are decoded from
     * JSON as a list of RegionDTO.
     */
    fun observeRegions(): Flow<List<RegionDTO>?> {
        val decode = { value: String? -> value?.let { json.decodeFromString(ListSerializer(RegionDTO.serializer()), it) } }
        val data = dataStore.data
        // A failed read becomes empty preferences, so the key is missing and the flow emits null
        // instead of failing.
        val caught = data.catch { emit(emptyPreferences()) }
        val values = caught.map { it[REGIONS_KEY] }
        // Malformed JSON maps to null, since decode errors extend IllegalArgumentException.
        // distinctUntilChanged skips an edit to another key that leaves REGIONS unchanged.
        val decoded = values.map { try { decode(it) } catch (e: IllegalArgumentException) { null } }.distinctUntilChanged()
        // Any later error emits one last null, after which the flow completes.
        return decoded.catch { emit(null) }
    }

    /** Stores [regions] under REGIONS, encoded as JSON as [observeRegions] decodes them. */
    suspend fun saveRegions(regions: List<RegionDTO>) {
        val encoded = json.encodeToString(ListSerializer(RegionDTO.serializer()), regions)
        dataStore.edit { it[REGIONS_KEY] = encoded }
    }

    companion object {
        val REGIONS_KEY = stringPreferencesKey("REGIONS")
        val HOMETOWN_REGION_KEY = stringPreferencesKey("HOMETOWN_REGION")
    }
}
