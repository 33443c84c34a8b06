package app.onboarding2

import E.y0_2
import R.I3_2
import de.dorvonor.oneplatform.features.onboarding.R

/**
 * kind selects the label: 0 uses the confirm string with error_white and vertical padding 6, any
 * other value uses the skip string with start padding 24.
 */
class ButtonContent(
    val kind: Int,
) : (y0_2, androidx.compose.runtime.Composer, Int) -> Unit {

    companion object {

        /**
         * Shared instances, one per kind, so no new lambda is built on each composition.
         */
        @JvmField
        val firstButton = ButtonContent(0)

        @JvmField
        val secondButton = ButtonContent(1)
    }

    override operator fun invoke(
        btnScope: y0_2,
        composer: androidx.compose.runtime.Composer,
        integer: Int,
    ) {
        when (kind) {

            0 -> {
                // Skips when nothing changed and the composer allows skipping
                if ((integer and 17) != 16 || !composer.x()) {

                    I3_2.b(
                        F7.s_2.a0(R.string.onboarding_home_region_confirm, composer),
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.ui.Modifier, 0.0f, 6f, 1),
                        androidx.compose.ui.res.colorResource(R.color.error_white, composer, 0),
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        48,
                        0,
                        131064,
                    )
                } else {
                    composer.L()
                }
            }

            else -> {
                // Same skip rule as kind 0: (integer and 17) must equal 16, meaning bit 16 set and
                // bit 1 clear, before composer.x() is asked.
                if ((integer and 17) != 16 || !composer.x()) {

                    I3_2.b(
                        F7.s_2.a0(R.string.onboarding_home_region_skip, composer),
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.ui.Modifier, 24f, 0.0f, 2),
                        0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        48,
                        0,
                        131068,
                    )
                } else {
                    composer.L()
                }
            }

        }
    }
}
