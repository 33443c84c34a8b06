package cards

import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/**
 * State of the edition picker sheet: loading, failed, or the editions to choose from.
 */
sealed class EpaperState {
    data object Loading : EpaperState()
    data object Error : EpaperState()
    data class Success(val editions: List<EditionDef>) : EpaperState()
}
