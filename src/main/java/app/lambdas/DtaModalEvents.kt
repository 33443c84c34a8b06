package app.lambdas

import de.dorvonor.oneplatform.features.webview.model.DtaModalInfo

/** The site asked to open the digital edition's dialog described by [dtaModalInfo]. */
data class OnOpenDtaModalReceived(val dtaModalInfo: DtaModalInfo) : ViewEvent()
