package app.bookmark2

import app.onboarding.util.OnboardingUtils

object BookmarkListHeaderItem :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any {
        val scope =
            p0 as androidx.compose.foundation.lazy.a_2
        val composer =
            p1 as androidx.compose.runtime.Composer
        val changed =
            ((p2 as Number).toInt())

        // When the bits under mask 6 are unset, they are filled from composer.f(scope): 4 if true,
        // 2 if false.
        val dirty =
            if ((changed and 6) == 0)
                changed or if (composer.f(scope)) 4 else 2
            else changed

        // Skips only when dirty masked by 19 equals 18 and composer.x() holds. For example,
        // changed 0 with f false gives dirty 2, and 2 & 19 = 2, so the header is drawn.
        if ((dirty and 19) == 18 && composer.x()) {
            composer.L()
        } else {
            R.I3_2.b(
                OnboardingUtils.stringResource(
                    app.R.string.saved_title,
                    composer
                ),
                androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.lazy.a_2.b(
                            scope,
                            androidx.compose.ui.Modifier
                        ),
                        1f
                    ), 16
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                g1.i_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.k(R.K3_2.b) as R.J3_2).i,
                composer,
                0,
                0,
                65020
            )
        }
        return Unit
    }
}
