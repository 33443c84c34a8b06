package app.core3

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class InvertSelectedFlag(private val key: Preferences.Key<Boolean>) :
    suspend (MutablePreferences) -> Unit {
    /**
     * This runs inside a DataStore edit, so the read and the write happen atomically.
     */
    override suspend fun invoke(it: MutablePreferences) {
        // Kehrt den gespeicherten Wert um; ein fehlender Wert gilt als false
        it += key to !(it[key] == true)
    }
}
