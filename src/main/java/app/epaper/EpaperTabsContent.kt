/*
 * Provides two composable lambdas over one pager state, chosen by kind. Kind 0 draws a secondary
 * tab indicator under the tab at the pager's current page. Any other kind draws a page indicator
 * row inside an animated visibility scope. Each lambda casts its arguments to the receiver, the
 * composer and an int that is read but not used.
 */
package app.epaper

import androidx.compose.material3.TabPosition
import androidx.compose.ui.composed
import app.pagerindicator.PagerIndicatorRow

class EpaperTabsContent(private val tabState: androidx.compose.foundation.pager.PagerState, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val tabs = p1 as List<*>
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()

                // Tab positions are indexed by the pager's current page, so a list shorter than
                // the page count throws IndexOutOfBoundsException.
                val tabPosition = tabs[tabState.currentPage] as TabPosition
                androidx.compose.material3.TabRowDefaults.SecondaryIndicator(
                    androidx.compose.ui.Modifier.composed(factory = B.e0_2(7, tabPosition)),
                    androidx.compose.ui.unit.Dp(2f),
                    composer.consume(androidx.compose.material3.LocalColorScheme).primary,
                    composer,
                    48,
                    0
                )
                Unit
            }

            else -> {
                p1 as androidx.compose.animation.AnimatedVisibilityScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()

                val color = composer.consume(androidx.compose.material3.LocalColorScheme).primary
                // The indicator row gets the theme's primary color and a second color read from a
                // fixed resource id.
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
