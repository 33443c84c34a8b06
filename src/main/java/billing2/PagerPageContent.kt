/*
 * Draws one page of a horizontal pager by looking up the tier at the page index. It then renders
 * that tier's content with the shared Ready state and the purchase and restore callbacks. Ordinals
 * 0 and 1 use different renderers, and only ordinal 1 receives the enabled flag.
 */
package billing2

class PagerPageContent(
    val tiers: kotlinx.collections.immutable.ImmutableList<PagerPage>,
    val state: Ready,
    val onPurchase: Function1<BillingAction, Unit>,
    val onRestore: kotlin.jvm.functions.Function2<*, *, *>,
    val enabled: Boolean,
) :
    Function4<@ParameterName(name = "\$this\$HorizontalPager") I.C_2, @ParameterName(name = "index") Int, b0.o_2, Int, Unit> {
    override fun invoke(
        scope: I.C_2,
        index: Int,
        composer: b0.o_2,
        changed: Int,
    ) {
        val modifier = n0.l.a
        // An index past the end of tiers throws from the list lookup, and any ordinal other than 0
        // or 1 throws the exception built by A0.G_2.p.
        when (tiers[index].ordinal) {
            0 -> {
                composer.R(1891725057)
                N7.CommonHelpers.k(state, onPurchase, modifier, onRestore, composer, 384)
                composer.p(false)
            }
            1 -> {
                composer.R(-1485751469)
                val e1 = enabled
                Mg.EpaperUtils.g(state, e1, onPurchase, modifier, onRestore, composer, 3072)
                composer.p(false)
            }
            else -> throw A0.G_2.p(1891723448, composer, false)
        }
    }
}
