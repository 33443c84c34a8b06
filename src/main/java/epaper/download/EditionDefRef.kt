package epaper.download

import de.dorvonor.oneplatform.features.epaper.model.EditionDef

/** The picked edition definition, or null while no definition is stored. */
typealias EditionDefRef = EditionDef?
