package app.epaper

import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/**
 * Represents an action to select an edition definition from the list of available editions.
 *
 * This class is a data class that extends [EpaperAction] and contains the selected [EditionDef].
 *
 * @property selectedEpaperEditionDef The selected edition definition used for the action.
 */
data class SelectEditionDefAction(val selectedEpaperEditionDef: EditionDef) : EpaperAction() {
    /**
     * Shares the SelectEpaperEditionDef label with SelectEditionDefEvent, though the printed field
     * name differs.
     */
    override fun toString(): String = "SelectEpaperEditionDef(selectedEpaperEditionDef=$selectedEpaperEditionDef)"
}
