/*
 * Supplies two small composable bodies as one function object: kind 0 draws a tinted icon and any
 * other kind draws a text label, and the shared instances ICON and BUTTON_LABEL select those
 * kinds. Compose calls invoke with a first argument, the Composer and the changed flags. Each
 * branch first checks the flags so that a skippable call can bail out, then reads the theme colors
 * from AppTheme.LocalColors and returns Unit.
 */
package app.consent.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.ui.text.TextStyle
import theme.AppColors
import theme.AppTheme

/**
 * kind is fixed at construction and decides the branch on every call; 0 selects the icon, and
 * every other value, not only 1, selects the label.
 */
class ContentLambda(
        @JvmField val kind: Int,
): (Any?, Any?, Any?) -> Any? {

        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            when (this.kind) {
                0 -> {
                    // The Boolean first argument is only cast, so a value of another type throws
                    // ClassCastException before anything is drawn.
                    p1 as Boolean
                    val composer = p2 as androidx.compose.runtime.Composer
                    val intValue = (p3 as Number).toInt()
                    // (flags and 0x11) == 16 means bit 4 is set and bit 0 is clear: 16 or 48
                    // match, 17 does not. Only then, and only if composer.skipping is true, is drawing
                    // replaced by composer.skipToGroupEnd().
                    if (intValue and 0x11 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        val icon = androidx.compose.ui.res.painterResource(
                            2131231016,
                            composer,
                            0
                        )
                        // The colors lookup sits inside the composer.startReplaceGroup(-13144743) and
                        // composer.endReplaceGroup() pair, as in the label branch.
                        composer.startReplaceGroup(-13144743)
                        val interactiveIconTint = composer.consume(AppTheme.LocalColors) as AppColors
                        composer.endReplaceGroup()
                        // The icon has no content description and is tinted with the theme's
                        // secondary color.
                        Icon(
                            icon, null, null, interactiveIconTint.secondary, composer, 48,
                            4
                        )
                    }
                    return Unit
                }

                else -> {
                    p1 as RowScope
                    val composer = p2 as androidx.compose.runtime.Composer
                    val intValue = (p3 as Number).toInt()
                    if (intValue and 0x11 == 16 && composer.skipping) {
                        composer.skipToGroupEnd()
                    } else {
                        // The label uses the bodySmall style from the current typography and the
                        // theme's primary color, so it follows whichever theme provides
                        // LocalColors.
                        val typography: TextStyle = composer.consume(LocalTypography).bodySmall
                        composer.startReplaceGroup(-13144743)
                        val interactiveIconTint = composer.consume(AppTheme.LocalColors) as AppColors
                        composer.endReplaceGroup()
                        val contentColor = interactiveIconTint.primary
                        androidx.compose.material3.Text(
                            androidx.compose.ui.res.stringResource(2132017913, composer, 0), null, contentColor, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            typography, composer, 0, 0, 65530
                        )
                    }
                    return Unit
                }
            }
            }

        companion object {
            @JvmField
            val ICON: ContentLambda = ContentLambda(0)
            @JvmField
            val BUTTON_LABEL: ContentLambda = ContentLambda(1)
        }
        }
