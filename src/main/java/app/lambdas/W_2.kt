/*
 * A ViewEvent carrying DtaModalInfo, whose hash depends only on that info's type.
 */
package app.lambdas

import de.dorvonor.oneplatform.features.webview.model.DtaModalInfo

data class OnOpenDtaModalReceived(val value: DtaModalInfo) : ViewEvent() {
    override fun hashCode(): Int {
        return value.type.hashCode()
    }
}
