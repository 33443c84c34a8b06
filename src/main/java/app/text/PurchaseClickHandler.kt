package app.text

import billing.SubscriptionInfo

// kind selects the token passed on: 0 the free trial offer, 1 the paid offer, otherwise the plan's default token.
class PurchaseClickHandler(val info: SubscriptionInfo, val onClick: (String) -> Unit, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 require the matching offer, or the non-null assertion throws; PlanRow
            // builds them only after checking.
            0 -> info.freeTrialOffer!!.offerToken
            1 -> info.paidOffer!!.offerToken
            else -> info.defaultToken
        }.let {
            onClick(it)
        }

    }
}
