/*
 * Adds purchase query parameters to the Uri.Builder that DeepLinks.buildPurchaseUri passes in.
 */
package app.core3

import android.net.Uri

class PurchaseParams(
    private val tenant: DeepLinks,
    private val productId: String?,
    private val offerId: String?,
    private val initialPage: DtaLinkType,
    private val isDigitalOnly: Boolean,
    private val isUpgrade: Boolean
) : (Uri.Builder) -> Unit {
    // Prepare uri builder with query parameters based on input data.
    override fun invoke(uri: Uri.Builder) {
        // Null IDs are left out, not written empty.
        this.productId?.let {
            uri.appendQueryParameter("productId", it)
        }
        this.offerId?.let {
            uri.appendQueryParameter("offerId", it)
        }
        // Sent as the position in DtaLinkType.entries, so the second entry becomes "1"; reordering
        // the enum changes the value.
        uri.appendQueryParameter(   // Index of initially selected page
            "initialPage",
            DtaLinkType.entries.indexOf(this.initialPage).toString()
        )
        // Both booleans are always appended, as "true" or "false".
        uri.appendQueryParameter("isDigitalOnly", this.isDigitalOnly.toString())
        uri.appendQueryParameter("isUpgrade", this.isUpgrade.toString())
    }
}
