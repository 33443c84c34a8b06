/*
 * Text for a button leading to the DTA: the more_to_dta string in white small-title type, with 10
 * dp padding on each side.
 */
package app.digital.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A RowScope lambda, so it can be passed as a button's content slot.
 */
val DtaButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(de.dorvonor.oneplatform.R.string.more_to_dta),
        Modifier.padding(horizontal = 10.dp),
        Color.White,
        style = MaterialTheme.typography.titleSmall
    )
}
