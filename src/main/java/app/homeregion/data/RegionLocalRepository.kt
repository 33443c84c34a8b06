package app.homeregion.data

import androidx.datastore.preferences.core.edit
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.builtins.nullable
import prefs.regions.RegionPreferenceStore
import timber.log.Timber

/** Writes the reader's home region into the region store. */
class RegionLocalRepository(private val store: RegionPreferenceStore) {

    /**
     * Stores the region with [regionId] out of the stored region tree as the home region; null
     * clears it. An id that is not in the tree leaves the stored home region as it was.
     */
    suspend fun saveRegion(regionId: String?) {
        if (regionId == null) {
            setHometownRegion(null)
            return
        }
        val regions = store.observeRegions().firstOrNull()
        if (regions == null) {
            Timber.wtf("Regions not loaded yet")
            return
        }
        findRegion(regionId, regions)?.let { setHometownRegion(it) }
    }

    private suspend fun setHometownRegion(region: RegionDTO?) {
        // A null region is written as the JSON value null, not by removing the key.
        val serialized = store.json.encodeToString(RegionDTO.serializer().nullable, region)
        Timber.d("Set serialized hometownRegion to '$serialized'")
        store.dataStore.edit { it[RegionPreferenceStore.HOMETOWN_REGION_KEY] = serialized }
    }

    companion object {
        /** The region with [regionId]: each level is searched before the subtrees below it. */
        fun findRegion(regionId: String, regions: List<RegionDTO>): RegionDTO? {
            regions.find { it.id == regionId }?.let { return it }
            for (region in regions) {
                findRegion(regionId, region.children)?.let { return it }
            }
            return null
        }
    }
}
