package cards

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * The picker sheet's state for one response of the editions store: its editions once they are
 * there, an error for a failed read, else still loading.
 */
fun StoreReadResponse<List<EditionDef>>.toEpaperState(): EpaperState = when (this) {
    is StoreReadResponse.Data -> EpaperState.Success(value)
    is StoreReadResponse.Error -> EpaperState.Error
    else -> EpaperState.Loading
}
