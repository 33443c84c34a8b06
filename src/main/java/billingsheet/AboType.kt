package billingsheet

import billing.Abo

/**
 * The subscription types the purchase sheet offers, one pager page and one tab each: [Digital],
 * the digital edition, and [Plus], the digital edition with the e-paper. [products] are the Play
 * Store subscriptions sold under the type.
 */
enum class AboType(val products: List<Abo>) {
    /** The digital subscriptions (monthly, half-yearly, yearly). */
    Digital(Abo.all.filter { it.group == Abo.DIGITAL.group }),

    /** Digital and e-paper; the app's Abo list names no Play product of this type. */
    Plus(emptyList()),
}
