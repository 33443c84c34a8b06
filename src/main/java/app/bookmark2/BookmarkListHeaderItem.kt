package app.bookmark2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import app.onboarding.util.OnboardingUtils
import androidx.compose.ui.unit.dp

object BookmarkListHeaderItem :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any {
        val scope =
            p0 as androidx.compose.foundation.lazy.LazyItemScope
        val composer =
            p1 as androidx.compose.runtime.Composer
        val changed =
            ((p2 as Number).toInt())

        // When the bits under mask 6 are unset, they are filled from composer.changed(scope): 4 if true,
        // 2 if false.
        val dirty =
            if ((changed and 6) == 0)
                changed or if (composer.changed(scope)) 4 else 2
            else changed

        // Skips only when dirty masked by 19 equals 18 and composer.skipping holds. For example,
        // changed 0 with f false gives dirty 2, and 2 & 19 = 2, so the header is drawn.
        if ((dirty and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.material3.Text(
                OnboardingUtils.stringResource(
                    app.R.string.saved_title,
                    composer
                ),
                androidx.compose.foundation.lazy.a_2.b(scope, androidx.compose.ui.Modifier).fillMaxWidth(1f).padding(16.dp),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.TextAlign.Center,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer.consume(androidx.compose.material3.LocalTypography).titleSmall,
                composer,
                0,
                0,
                65020
            )
        }
        return Unit
    }
}
