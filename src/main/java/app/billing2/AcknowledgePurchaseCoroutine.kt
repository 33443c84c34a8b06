/*
 * Builds the acknowledgement request for a completed store purchase from its token, first product
 * and original JSON, plus the puid of the signed-in account.
 */
package app.billing2

import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct

import billing.PurchaseInfo
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase
import kotlin.collections.first

/**
 * Only the first product is kept, so a purchase of several products loses the rest; an empty
 * product list makes first() throw NoSuchElementException.
 */
internal fun acknowledgePurchaseCoroutine(
    purchase: PurchaseInfo,
    accountData: AccountData,
): AcknowledgePurchase =
    AcknowledgePurchase(
        purchase.purchaseToken,
        PlayStoreProduct(purchase.products.first()),
        accountData.puid,
        purchase.originalJson,
    )
