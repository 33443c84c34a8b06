/*
 * Serves two composable lambdas chosen by kind. Kind 0 turns a Modifier into a placeholder-styled
 * one using the flag and a theme color, and any other kind draws a Text label whose string
 * resource depends on the flag.
 */
package app.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class StyledButton(
    private val kind: Int,
    private val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val modifier = p1 as Modifier
                // p3 carries the change flags; kind 0 converts it but never reads it.
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(538503156)
                val color = ThemeColors.resolveThemeColor(2131100477, composer)
                val shape = OnboardingUtils.placeholder(modifier, flag, color)
                composer.endReplaceableGroup()
                shape
            }
            else -> {
                p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when bit 16 is set and bit 1 is clear and the composer is skipping,
                // e.g. 16 skips while 17 or 0 draws again.
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // flag chooses between the two labels; the text color always comes from the
                    // same theme color.
                    val id = if (flag) 2132017827 else 2132017832
                    Text(
                        OnboardingUtils.stringResource(id, composer), null,
                        ThemeColors.resolveThemeColor(2131099807, composer), 0L, null,
                        null, null, 0L, null,
                        TextStyleLambda(3), 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0,
                        130554
                    )
                }
                Unit
            }
        }
    }
}
