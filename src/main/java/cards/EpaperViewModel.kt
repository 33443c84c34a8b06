/*
 * Holds the edition list state, starting as Loading and then mirroring each editions-store
 * response mapped through toEpaperState. It turns SelectEpaperEditionDef events into
 * EditionDefSelected effects for the fragment.
 */
package cards

import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import org.mobilenativefoundation.store.store5.StoreReadRequest as ReadRequest
import epaper.download.AssetQueries
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EpaperViewModel(val assetQueries: AssetQueries) : BaseStateViewModel<EpaperState, SelectEpaperEditionDef>(
    EpaperState.Loading
) {

    init {
        viewModelScope.launch {
            // Runs for the view model's lifetime, and every store response replaces the state.
            assetQueries.database.editionsState
                .stream(ReadRequest.cached(Unit, false))
                .map { response -> response.toEpaperState() }
                .collect { newState -> setState(newState) }
        }
    }

    override fun handleEvent(event: SelectEpaperEditionDef) {
        when (event) {
            is SelectEpaperEditionDef -> sendEffect { EditionDefSelected(event.editionDef) }
        }
    }
}
