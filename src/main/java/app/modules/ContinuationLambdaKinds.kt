package app.modules

import billing.PurchaseInfo
import billingsheet.AboType
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation

/**
 * The combine step that FlowBuilder builds as `ContinuationLambda(3, null, 0)`: a suspend
 * function of two values, [kind] picking which. Kind 0 is ContinuationLambda.kt's
 * plusDigitalAccess on the build's own types: the reader's PLUS access (null while not known) and
 * the Play Store purchases (a PodItem is a PurchaseInfo: kind = purchaseState, where 1 is
 * PURCHASED, and codes = products; the PLUS_DIGITAL product codes are the Play products of
 * AboType.Plus). The other kinds of that file wait for its missing types.
 */
class ContinuationLambda(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val isSubscribed = first as Boolean?
            @Suppress("UNCHECKED_CAST")
            val items = second as List<PurchaseInfo>
            // Only an explicit false is re-checked against the purchases; null and true stay.
            if (isSubscribed == false) {
                val plusCodes = AboType.Plus.products.map { it.productId }
                items.any { item ->
                    item.purchaseState == Purchase.PurchaseState.PURCHASED && item.products.any { plusCodes.contains(it) }
                }
            } else {
                isSubscribed
            }
        }
        else -> throw IllegalArgumentException("ContinuationLambda: no pipeline in the build uses kind $kind")
    }
}
