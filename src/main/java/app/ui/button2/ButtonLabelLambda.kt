package app.ui.button2

import E.y0_2
import R.I3_2
import R.J3_2
import R.K3_2
import app.onboarding.util.OnboardingUtils
import androidx.compose.runtime.Composer

class ButtonLabelLambda(val index: Int) : (y0_2, o_2, Int) -> Unit {
    override fun invoke(scope: y0_2, composer: o_2, changed: Int) {
        // Cases 0 and 1 draw the same label with a fixed size of 16. Case 2 takes a different
        // modifier and reads its style through the composer.
        when (index) {
            0 -> {
                // Skip recomposition when nothing changed
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.ui.Modifier, 0f, 8f, 1)
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    val fontSize = y4.r_2.W(16)
                    // The trailing integer flags are tied to the argument positions, so changing
                    // the argument list means changing them too.
                    I3_2.b(text, modifier, androidx.compose.ui.res.colorResource(2131099722, composer, 0), fontSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.ui.Modifier, 0f, 8f, 1)
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    val fontSize = y4.r_2.W(16)
                    I3_2.b(text, modifier, androidx.compose.ui.res.colorResource(2131099722, composer, 0), fontSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val text = OnboardingUtils.stringResource(2132017455, composer)
                    val style = (composer.k(K3_2.b) as J3_2).i
                    val color = androidx.compose.ui.res.colorResource(2131099722, composer, 0)
                    I3_2.b(text, androidx.compose.foundation.layout.a_2.i(androidx.compose.ui.Modifier, 8f), color, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
                }
            }
        }
    }

    companion object {
        /**
         * These are shared singletons, and the index alone picks the branch, so the primary and
         * secondary labels render identically.
         */
        @JvmField
        val PrimaryButtonLabel: ButtonLabelLambda = ButtonLabelLambda(0)

        @JvmField
        val SecondaryButtonLabel: ButtonLabelLambda = ButtonLabelLambda(1)

        @JvmField
        val IconButtonLabel: ButtonLabelLambda = ButtonLabelLambda(2)
    }
}
