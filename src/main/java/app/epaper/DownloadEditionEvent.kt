/*
 * Event the view model turns into a download unless already downloaded.
 */
package app.epaper

import app.content.EPaperEdition

data class DownloadEditionEvent(val ePaperEdition: EPaperEdition) : EpaperEvent() {
    override fun toString(): String = "DownloadEdition(ePaperEdition=$ePaperEdition)"
}
