/*
 * Holds two composable lambdas with a RowScope receiver, for use as button content. Each shows the
 * platform's localized cancel or OK string, coloured with the text colour read from the current
 * PreviewTheme preview style. Because both are vals on an object, every caller reuses the same
 * lambda instances.
 */
package app.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.compose.layout.PreviewTheme

object TextButtonContent {

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(android.R.string.cancel),
            color = PreviewTheme.previewStyle.current.textColor,
        )
    }

    val okButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(android.R.string.ok),
            color = PreviewTheme.previewStyle.current.textColor,
        )
    }
}
