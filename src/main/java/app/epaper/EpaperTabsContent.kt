package app.epaper

import R.b3_2
import R.e3
import app.pagerindicator.PagerIndicatorRow

/**
 * Kind 0 draws the indicator under the selected tab, and any other kind draws the pager indicator
 * row. Both read the same tabState.
 */
class EpaperTabsContent(private val tabState: I.e_2, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val tabs = p1 as List<*>
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()

                // The selected index comes from tabState, and an index at or past the list size
                // throws IndexOutOfBoundsException.
                val tabPosition = tabs[tabState.j()] as b3_2
                e3.a.b(
                    n0.a_2.b(androidx.compose.ui.Modifier, B.e0_2(7, tabPosition)),
                    2f,
                    (composer.k(R.Y_2.a) as R.W_2).d(),
                    composer,
                    48,
                    0
                )
                Unit
            }

            else -> {
                p1 as x.p_2
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()

                val color = (composer.k(R.Y_2.a) as R.W_2).d()
                val selectedColor = androidx.compose.ui.res.colorResource(2131099787, composer, 0)
                PagerIndicatorRow(
                    tabState,
                    null,
                    color,
                    selectedColor,
                    12,
                    5,
                    4,
                    composer,
                    1794048
                )
                Unit
            }
        }

}
