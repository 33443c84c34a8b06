/*
 * Picks the active stage from PreferenceStore entries, reading preferences only when there is more
 * than one stage.
 */
package stage

import app.crash.PreferenceStore
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

internal class StageResolver(context: Context) {
    /**
     * Lazy, so preferences are opened only on first need.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun currentStage(): PreferenceStore {
        val values = PreferenceStore.entries
        return when (values.size) {
            0 -> throw IllegalStateException("No stages defined")
            1 -> values.first()
            else -> {
                val persistedStage = preferences.value.getString("stage", null)
                val matchingStage = values.firstOrNull { stage ->
                    stage.name == persistedStage
                }
                // A missing or unmatched saved name, such as "x", falls back to the first entry.
                matchingStage ?: values.first()
            }
        }
    }
}
