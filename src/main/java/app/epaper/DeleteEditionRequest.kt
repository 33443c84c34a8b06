/*
 * An action carrying the ePaper edition to be deleted.
 */
package app.epaper

import app.content.EPaperEdition

data class DeleteEditionRequest(val ePaperEdition: EPaperEdition) : EpaperAction() {
    override fun toString(): String = "DeleteEdition(ePaperEdition=$ePaperEdition)"
}
