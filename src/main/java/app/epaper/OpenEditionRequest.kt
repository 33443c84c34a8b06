/*
 * An action carrying the ePaper edition to be opened.
 */
package app.epaper

import app.content.EPaperEdition

data class OpenEditionRequest(val ePaperEdition: EPaperEdition) : EpaperAction() {
    override fun toString(): String = "OpenEdition(ePaperEdition=$ePaperEdition)"
}
