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
