package epaper.download

import app.epaper.data.EpaperRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import de.dorvonor.oneplatform.features.epaper.model.EditionDef

class PreferenceObserver(val source: EpaperRepository, val listener: AssetQueries) {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSetting(): Flow<EditionDefRef> {
        // A store error ends the flow silently; mapLatest cancels a stale populateDef when the
        // selection changes again.
        return source.epaperSettingsStore.selectedEdition
            .catch { }
            .mapLatest { source.populateDef(it) }
            .distinctUntilChanged()
    }

    /** Stores [edition] as the picked one; this returns at once and the write runs on the repository scope. */
    fun selectEditionDef(edition: EditionDef) {
        source.scope.launch { source.epaperSettingsStore.selectEditionDef(edition.id) }
    }
}
