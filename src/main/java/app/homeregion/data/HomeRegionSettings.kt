package app.homeregion.data

import app.homeregion.serializer.RegionMapper
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.nullable
import notes.DataSource
import prefs.regions.RegionPreferenceStore

/** The reader's home region as it is stored (HOMETOWN_REGION of the region store). */
class HomeRegionSettings(private val store: RegionPreferenceStore) : DataSource {

    /**
     * The stored home region and its changes; null while none is stored. A value that cannot be
     * read or decoded gives null.
     */
    override fun observeData(): Flow<Region?> = store.dataStore.data
        .map { preferences -> preferences[RegionPreferenceStore.HOMETOWN_REGION_KEY] }
        .distinctUntilChanged()
        .map { value -> value?.let { runCatching { store.json.decodeFromString(RegionDTO.serializer().nullable, it) }.getOrNull() } }
        .map { dto -> dto?.let { RegionMapper.toRegion(it) } }
        .catch { emit(null) }
}
