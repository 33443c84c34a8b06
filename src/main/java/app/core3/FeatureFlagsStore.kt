/*
 * Stores boolean feature flags in a Preferences DataStore and exposes each flag as a StateFlow
 * kept hot in the given scope. Every read goes through createFlow, which maps each preferences
 * snapshot to one key's value. Writes go through updateFlag or refresh, and each write then
 * reaches every StateFlow built on that key.
 */
package app.core3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import app.buildinfo.BuildInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class FeatureFlagsStore(

    val appContext: Context,
    val coroutineScope: CoroutineScope,
    val buildInfo: BuildInfo,
) {
    /**
     * The file is opened once per instance, and DataStore rejects two active instances on the same
     * file, so two stores in one process would clash.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create {
        appContext.preferencesDataStoreFile("feature_flags")
    }

    /**
     * Runs after dataStore is set, since property initializers and init blocks run in declaration
     * order.
     */
    init {
        // The flow for this flag is created but not kept.
        createFlow(FeatureFlags.EPAPER_NATIVE_FEATURE)
    }


    /**
     * Each flow starts at false, then holds null while the key is absent, because Eagerly
     * collection starts at once and the map yields null for a missing key.
     */
    private fun createFlow(f: Preferences.Key<Boolean>) = dataStore.data.map { it[f] }.stateIn(coroutineScope, SharingStarted.Eagerly, false)

    val exampleMethodEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.EXAMPLE_METHOD_FEATURE)
    val epaperNativeEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.EPAPER_NATIVE_FEATURE)
    val epaperNativeDebugEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.EPAPER_NATIVE_DEBUG_FEATURE)
    val epaperPushEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.EPAPER_PUSH_FEATURE)
    val geoFollowingHeaderEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.GEO_FOLLOWING_HEADER)
    val dtaHeaderSlideOutEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.DTA_HEADER_SLIDE_OUT)
    val bookmarkEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.BOOKMARK_FEATURE)
    val webviewFontSizeScalingEnabled: StateFlow<Boolean?> = createFlow(FeatureFlags.WEBVIEW_FONT_SIZE_SCALING_FEATURE)

    /**
     * Inverts the stored value (RestoreSelectedTab; an absent key counts as false), as a tap on the
     * flag's switch asks; the launch is not awaited.
     */
    fun refresh(f: Preferences.Key<Boolean>) {
        coroutineScope.launch(block = RestoreSelectedTab(this, f))
    }

    /**
     * A null value removes the key, so that key's flows go back to null; the given value is
     * returned unchanged.
     */
    suspend fun updateFlag(f: Preferences.Key<Boolean>, value: Boolean?): Boolean? {
        dataStore.edit { preferences ->
            if (value != null) {
                preferences[f] = value
            } else {
                preferences.remove(f)
            }
        }
        return value
    }

}
