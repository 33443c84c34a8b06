/*
 * Event asking the view model to report this edition as selected.
 */
package cards

import app.base.StyledProperties
import de.dorvonor.oneplatform.features.epaper.model.EditionDef

data class SelectEpaperEditionDef(val editionDef: EditionDef) : StyledProperties
