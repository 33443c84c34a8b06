package app.epaper

import app.core4.UiState
import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/**
 * Represents the state of the ePaper Edition Viewmodel.
 *
 * @property selectedEpaperEditionDef The currently selected [EditionDef].
 */
data class EpaperUiState(val selectedEpaperEditionDef: EditionDef?) : UiState {
    /**
     * Prints as State; a missing selection appears as selectedEpaperEditionDef=null.
     */
    override fun toString(): String = "State(selectedEpaperEditionDef=$selectedEpaperEditionDef)"
}
