/*
 * Epaper effect requesting navigation to the given ePaper edition.
 */
package app.epaper

import app.content.EPaperEdition

data class NavigateToEditionRequest(val ePaperEdition: EPaperEdition) : EpaperEffect() {
    override fun toString(): String = "NavigateToEdition(ePaperEdition=$ePaperEdition)"
}
