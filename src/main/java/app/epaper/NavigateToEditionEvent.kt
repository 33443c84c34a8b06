/*
 * Editions effect asking to navigate to the given ePaper edition.
 */
package app.epaper

import app.content.EPaperEdition

data class NavigateToEditionEvent(val ePaperEdition: EPaperEdition) : EditionsEffect() {
    override fun toString(): String = "NavigateToEdition(ePaperEdition=$ePaperEdition)"
}
