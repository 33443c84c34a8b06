package de.dorvonor.oneplatform.features.homeregion.ui

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.di4.ConsentProvider
import app.homeregion.data.RegionLocalRepository
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import prefs.regions.RegionPreferenceStore
import timber.log.Timber

/** The keys of the app's settings store that the home region sheets write. */
object AppSettings {
    object HomeRegion {
        /** Whether the reader was asked about push for the home region and took part. */
        val HomeRegionPushAsked: Preferences.Key<Boolean> = booleanPreferencesKey("home_region_push_asked")

        /** Whether push for the home region is to be offered again after the reader declined. */
        val HomeRegionPostSubscribeAsked: Preferences.Key<Boolean> = booleanPreferencesKey("home_region_post_subscribe_asked")
    }
}

/**
 * What the push question (SelectHomeRegionAskPushDialogFragment) stores: flags of the app's
 * settings store and the home region. The writes run on the app's [scope], so closing the sheet
 * right after does not stop them.
 */
class Settings(
    private val scope: CoroutineScope,
    private val store: ConsentProvider,
    private val regionStore: RegionPreferenceStore,
    private val localRepository: RegionLocalRepository,
) {

    /** One boolean setting of the app's settings store. */
    inner class BooleanSetting(private val key: Preferences.Key<Boolean>) {
        fun set(value: Boolean) {
            scope.launch { store.put(key, value) }
        }
    }

    fun booleanFlow(key: Preferences.Key<Boolean>) = BooleanSetting(key)

    /** Stores the region with the page [regionUrl] of the stored region tree as the home region. */
    fun setHomeRegion(regionUrl: String) {
        scope.launch {
            val regions = regionStore.observeRegions().firstOrNull().orEmpty()
            val regionId = findByUrl(regionUrl, regions)?.id
            if (regionId == null) {
                Timber.w("No region with url $regionUrl")
            } else {
                localRepository.saveRegion(regionId)
            }
        }
    }

    private fun findByUrl(url: String, regions: List<RegionDTO>): RegionDTO? =
        regions.find { it.url == url } ?: regions.firstNotNullOfOrNull { findByUrl(url, it.children) }
}
