package notes

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The region the reader picked for regional push (the notification screen's region bell), kept
 * in the app's preferences; null while none is picked.
 */
class RegionStore(context: Context) {
    private val preferences = context.getSharedPreferences("region_store", Context.MODE_PRIVATE)
    private val selected = MutableStateFlow(preferences.getString(KEY_SELECTED_REGION, null))

    /** The picked region's id, and its changes. */
    val selectedRegionId: StateFlow<String?> = selected.asStateFlow()

    /** Keeps [id] as the picked region; null clears the pick. */
    fun selectRegion(id: String?) {
        preferences.edit().putString(KEY_SELECTED_REGION, id).apply()
        selected.value = id
    }

    private companion object {
        const val KEY_SELECTED_REGION = "selected_region_id"
    }
}
