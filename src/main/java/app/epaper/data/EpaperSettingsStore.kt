package app.epaper.data

import androidx.datastore.preferences.core.edit
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer

/**
 * The e-paper's edition settings in [EpaperPrefsStore]: the edition definitions the reader may pick
 * from (EPAPER_DEFS, a JSON list) and the id of the picked one (SELECTED_EPAPER_DEF).
 */
class EpaperSettingsStore(private val prefs: EpaperPrefsStore) {

    private val defsSerializer = ListSerializer(EditionDef.serializer())

    /** The id of the picked edition definition as stored, or null while none is picked. */
    val selectedEdition: Flow<String?> = prefs.dataStore.data.map { it[EpaperPrefsStore.SELECTED_EPAPER_DEF] }

    /** The stored edition definitions; empty while none are stored or the stored text is unreadable. */
    val editionDefs: Flow<List<EditionDef>> = prefs.dataStore.data.map { preferences ->
        preferences[EpaperPrefsStore.EPAPER_DEFS]
            ?.let { runCatching { prefs.json.decodeFromString(defsSerializer, it) }.getOrNull() }
            ?: emptyList()
    }

    suspend fun currentEditionDefs(): List<EditionDef> = editionDefs.first()

    suspend fun saveEditionDefs(defs: List<EditionDef>) {
        prefs.dataStore.edit { it[EpaperPrefsStore.EPAPER_DEFS] = prefs.json.encodeToString(defsSerializer, defs) }
    }

    suspend fun selectEditionDef(id: Int) {
        prefs.dataStore.edit { it[EpaperPrefsStore.SELECTED_EPAPER_DEF] = id.toString() }
    }
}
