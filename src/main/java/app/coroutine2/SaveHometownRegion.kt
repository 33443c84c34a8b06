/*
 * Writes a region, or null, as JSON under HOMETOWN_REGION_KEY; RegionLookup calls it with the
 * found region or with null.
 */
package app.coroutine2

import androidx.datastore.preferences.core.edit
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import kotlinx.serialization.builtins.nullable
import prefs.regions.RegionPreferenceStore

// Speichert die Region serialisiert als Heimatregion im lokalen Speicher
class SaveHometownRegion(
    private val repository: HomeRegionRepository
) : suspend (RegionDTO?) -> Unit {
    override suspend fun invoke(region: RegionDTO?) {
        val store = repository.localStore
        // The nullable serializer stores a null region as JSON null instead of removing the key.
        val s = store.json.encodeToString(RegionDTO.serializer().nullable, region)
        timber.log.Timber.d("Set serialized hometownRegion to '$s'")
        store.dataStore.edit { it[RegionPreferenceStore.HOMETOWN_REGION_KEY] = s }
    }
}
