package billing

/**
 * The e-paper as a one-time Play product: every edition is sold under the same product id,
 * "epaper_edition" (the id BillingManager queries and the purchases carry).
 */
enum class Epaper : ProductKey {
    EDITION;

    override fun productId(): String = "epaper_edition"

    companion object {
        /** Every e-paper product, in declaration order. */
        val all: List<Epaper> get() = entries
    }
}
