/*
 * Supplies the content of two Compose button rows for onboarding. Kind 0 shows the home-region
 * confirm label with vertical padding and the error_white color resource. Any other kind shows the
 * skip label with horizontal padding and no explicit color. The companion holds the two ready
 * instances, and callers pass them wherever a RowScope content function is expected. Each call
 * either emits its Text or, when the change bits and the composer allow it, skips to the end of
 * the group.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import de.dorvonor.oneplatform.features.onboarding.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

class ButtonContent(
    val kind: Int,
) : (RowScope, androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Neither instance holds any state besides kind, so one object per label can serve every
     * composition.
     */
    companion object {

        @JvmField
        val firstButton = ButtonContent(0)

        @JvmField
        val secondButton = ButtonContent(1)
    }

    override operator fun invoke(
        btnScope: RowScope,
        composer: androidx.compose.runtime.Composer,
        integer: Int,
    ) {
        // The skip test keeps bits 16 and 1 of integer. With integer = 16 the result is 16, so the
        // Text is skipped whenever composer.skipping is true. With integer = 17 or 0 the result
        // differs from 16, so the Text is composed.
        when (kind) {

            0 -> {
                // Skips when nothing changed and the composer allows skipping
                if ((integer and 17) != 16 || !composer.skipping) {

                    androidx.compose.material3.Text(
                        androidx.compose.ui.res.stringResource(R.string.onboarding_home_region_confirm, composer, 0),
                        androidx.compose.ui.Modifier.padding(vertical = 6.dp),
                        androidx.compose.ui.res.colorResource(R.color.error_white, composer, 0),
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        48,
                        0,
                        131064,
                    )
                } else {
                    // Skipping to the group end leaves the previously composed Text in place
                    // instead of emitting it again.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Same skip rule as kind 0: (integer and 17) must equal 16, meaning bit 16 set and
                // bit 1 clear, before composer.skipping is asked.
                if ((integer and 17) != 16 || !composer.skipping) {

                    androidx.compose.material3.Text(
                        androidx.compose.ui.res.stringResource(R.string.onboarding_home_region_skip, composer, 0),
                        androidx.compose.ui.Modifier.padding(horizontal = 24.dp),
                        0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        48,
                        0,
                        131068,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

        }
    }
}
