/*
 * Streams the stored hometown region as preference results: each stored value is decoded with the
 * store's JSON settings, and each distinct region is emitted as a map from the hometown key to its
 * slug.
 */
package notes

import app.coroutine2.HomeRegionRepository
import app.epaper.data.DecodeFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import prefs.regions.RegionPreferenceStore
import prefs.regions.observe

class PreferencesDataSource(
    private val repository: HomeRegionRepository,
) : DataSource {

    override fun observeData(): Flow<DataSourceResult> {
        val store = repository.regionStore
        val decodeFunction = DecodeFunction(store.json)
        return store.dataStore.observe(RegionPreferenceStore.HOMETOWN_REGION_KEY)
            .map { decodeFunction(it) }
            .distinctUntilChanged()
            .catch { emit(null) }
            .map { region ->
                DataSourceResult(
                    type = DataSourceType.PREFERENCES,
                    data = mapOf(RegionPreferenceStore.HOMETOWN_REGION_KEY to region?.slug),
                )
            }
    }
}
