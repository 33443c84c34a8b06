/*
 * Compose content lambda for an outlined button that shows one string resource as Text, tinted
 * with a color resource. It holds no state, so its output depends only on those two resources.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import app.onboarding.util.OnboardingUtils
import androidx.compose.runtime.Composer

object OutlinedButtonContent : Function3<RowScope, Composer, Int, Unit> {

    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the string and the color are set; the other styling parameters are left at
            // zero, null or false.
            Text(
                OnboardingUtils.stringResource(2132017894, composer),
                null,
                androidx.compose.ui.res.colorResource(2131100477, composer, 0),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131066,
            )
        }
    }
}
