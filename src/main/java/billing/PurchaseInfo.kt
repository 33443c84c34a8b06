/*
 * Holds a purchase's products, state, acknowledgement and renewal flags, order id, raw JSON,
 * token, signature and account identifiers as plain values.
 */
package billing

import com.android.billingclient.api.AccountIdentifiers

data class PurchaseInfo (
    val products: List<String>,
    val purchaseState: Int,
    val developerPayload: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val packageName: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val accountIdentifiers: AccountIdentifiers?
)
