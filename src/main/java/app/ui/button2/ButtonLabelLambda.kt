/*
 * Provides three composable button-label bodies as one lambda class chosen by index, and each one
 * draws a single Text with the same string and color resources. Indices 0 and 1 draw identical
 * labels with vertical padding of 8 dp and a fixed 16 sp size. Any other index pads 8 dp on every
 * side and takes its style from the current typography's titleSmall. The shared companion
 * instances let call sites pass the same lambda object each time instead of building a new one.
 */
package app.ui.button2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.util.OnboardingUtils
import androidx.compose.runtime.Composer

class ButtonLabelLambda(val index: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The branch is fixed for each instance, so one class serves all three labels.
        when (index) {
            0 -> {
                // Skip recomposition when nothing changed
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // When the caller's changed flags and the composer both show nothing new, the
                    // previous output is kept and no Text is emitted.
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.ui.Modifier.padding(vertical = 8.dp)
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    val fontSize = 16.sp
                    Text(text, modifier, androidx.compose.ui.res.colorResource(2131099722, composer, 0), fontSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.ui.Modifier.padding(vertical = 8.dp)
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    val fontSize = 16.sp
                    Text(text, modifier, androidx.compose.ui.res.colorResource(2131099722, composer, 0), fontSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    // The style is read from the composition, so this label follows theme changes
                    // while the other two keep their fixed 16 sp size.
                    val style = composer.consume(LocalTypography).titleSmall
                    val color = androidx.compose.ui.res.colorResource(2131099722, composer, 0)
                    Text(text, androidx.compose.ui.Modifier.padding(8.dp), color, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
                }
            }
        }
    }

    companion object {
        @JvmField
        val PrimaryButtonLabel: ButtonLabelLambda = ButtonLabelLambda(0)

        @JvmField
        val SecondaryButtonLabel: ButtonLabelLambda = ButtonLabelLambda(1)

        /**
         * Index 2 reaches the else branch, and so would any index above 1.
         */
        @JvmField
        val IconButtonLabel: ButtonLabelLambda = ButtonLabelLambda(2)
    }
}
