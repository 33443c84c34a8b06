package app.epaper

import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/**
 * Represents an intent that selects an edition definition.
 *
 * This intent contains an associated payload, `editionDef`, of type [EditionDef].
 *
 * @property editionDef The definition of the edition associated with this intent.
 */
data class SelectEditionDefEvent(val editionDef: EditionDef) : EpaperIntent() {
    /**
     * Prints as SelectEpaperEditionDef rather than the class name, so logs keep that label.
     */
    override fun toString(): String = "SelectEpaperEditionDef(editionDef=$editionDef)"
}
