package billing

/**
 * The Play Store subscriptions the app sells. [productId] is the Play product id that billing
 * queries and purchases use; [group] is the subscription group: within one group a new purchase
 * replaces (upgrades or downgrades) the subscription the user already holds, so BillingManager
 * compares groups before it offers an upgrade.
 */
enum class Abo(val productId: String, val group: String) : ProductKey {
    /** Digital subscription, billed monthly. */
    MONTH("digital_month", GROUP_DIGITAL),

    /** Digital subscription, billed every six months. */
    HALF_YEAR("digital_half_year", GROUP_DIGITAL),

    /** Digital subscription, billed yearly. */
    DIGITAL("digital_year", GROUP_DIGITAL),

    /** "Pay or consent" (PUR): ad-free use without tracking consent. */
    PUR("pur", GROUP_PUR);

    override fun productId(): String = productId

    companion object {
        /** Every subscription, in declaration order. */
        val all: List<Abo> get() = entries
    }
}

private const val GROUP_DIGITAL = "digital"
private const val GROUP_PUR = "pur"
