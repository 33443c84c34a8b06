/*
 * Command holding the selected edition definition; unlike EpaperUiState's, it cannot be null.
 */
package app.epaper

import de.dorvonor.oneplatform.features.epaper.model.EditionDef

data class LoadedState(val selectedEpaperEditionDef: EditionDef) : EpaperCommand() {
    override fun toString(): String = "Loaded(selectedEpaperEditionDef=$selectedEpaperEditionDef)"
}
