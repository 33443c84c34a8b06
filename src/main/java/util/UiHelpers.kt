/*
 * Turns a Play Billing response code into a fixed English sentence for the log, chosen by the
 * code's value alone.
 */
package util

import android.content.Context
import com.android.billingclient.api.BillingClient.BillingResponseCode

/** Text helpers of the app's screens. */
object UiHelpers {

    /**
     * What a Play Billing response code means, for the log (BillingManager logs it when a
     * purchase flow ends with an error).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getResponseCodeMessage(context: Context, responseCode: Int): String = when (responseCode) {
        // Each branch matches one BillingResponseCode constant by value; any other value falls to
        // the last branch, which keeps the number, so 99 gives "Unknown response code 99".
        BillingResponseCode.OK -> "OK"
        BillingResponseCode.USER_CANCELED -> "User canceled"
        // SERVICE_UNAVAILABLE and NETWORK_ERROR below get separate messages, so the log tells the
        // two codes apart.
        BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
        BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
        BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
        BillingResponseCode.DEVELOPER_ERROR -> "Invalid arguments provided to the API"
        BillingResponseCode.ERROR -> "Fatal error during the API action"
        BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
        BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
        BillingResponseCode.SERVICE_DISCONNECTED -> "The app is not connected to the Play Store service"
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> "The requested feature is not supported by the Play Store"
        BillingResponseCode.NETWORK_ERROR -> "A network error occurred during the operation"
        else -> "Unknown response code $responseCode"
    }
}
