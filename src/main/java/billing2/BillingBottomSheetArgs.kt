package billing2

import android.os.Bundle

/**
 * Each field is read from the bundle key of the same name.
 */
data class BillingBottomSheetArgs(
    val productId: String?,
    val initialPage: Int,
    val offerTag: String?,
    val offerId: String?,
    val isDigitalOnly: Boolean,
    val isUpgrade: Boolean,
) : androidx.navigation.NavArgs {
    // The names under which the purchase sheet reads its arguments.

    /** The Play product the link names; a known one starts its purchase when the sheet opens. */
    val aboId: String? get() = productId

    /** Only the digital subscriptions are offered. */
    val digitalOnly: Boolean get() = isDigitalOnly

    /** The product whose offer card the pager draws as the featured one. */
    val highlighted: String? get() = productId

    /** The offer of the product that the link asks for. */
    val purchaseOrigin: String? get() = offerId

    /** The offer tag that picks the offer when no offer id is given. */
    val purchaseContext: String? get() = offerTag

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BillingBottomSheetArgs {
            // The class loader is set before any value is read.
            bundle.classLoader = BillingBottomSheetArgs::class.java.classLoader
            val productId: String?
            if (bundle.containsKey("productId")) productId = bundle.getString("productId") else productId = null
            val initialPage: Int
            if (bundle.containsKey("initialPage")) initialPage = bundle.getInt("initialPage") else initialPage = 0
            val offerTag: String?
            if (bundle.containsKey("offerTag")) offerTag = bundle.getString("offerTag") else offerTag = null
            val offerId: String?
            if (bundle.containsKey("offerId")) offerId = bundle.getString("offerId") else offerId = null
            val isDigitalOnly: Boolean
            if (bundle.containsKey("isDigitalOnly")) isDigitalOnly = bundle.getBoolean("isDigitalOnly") else isDigitalOnly = false
            val isUpgrade: Boolean
            if (bundle.containsKey("isUpgrade")) isUpgrade = bundle.getBoolean("isUpgrade") else isUpgrade = false
            return BillingBottomSheetArgs(productId, initialPage, offerTag, offerId, isDigitalOnly, isUpgrade)
        }
    }
}
