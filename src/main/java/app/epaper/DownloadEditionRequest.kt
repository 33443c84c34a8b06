/*
 * An action carrying the ePaper edition to be downloaded.
 */
package app.epaper

import app.content.EPaperEdition

data class DownloadEditionRequest(val ePaperEdition: EPaperEdition) : EpaperAction() {
    override fun toString(): String = "DownloadEdition(ePaperEdition=$ePaperEdition)"
}
