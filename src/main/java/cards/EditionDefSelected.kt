/*
 * Effect that hands the picked edition from the view model to the fragment.
 */
package cards

import app.base.Layout
import de.dorvonor.oneplatform.features.epaper.model.EditionDef

data class EditionDefSelected(val selectedEpaperEditionDef: EditionDef) : Layout
