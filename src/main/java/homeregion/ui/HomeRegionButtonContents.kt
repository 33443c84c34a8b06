/*
 * Supplies the two button labels of the home region remove question as RowScope composable
 * lambdas, so a button's content slot can take them as they are; each reads its text from string
 * resources and centers it.
 */
package homeregion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.dorvonor.oneplatform.R

/** The labels of the remove question's buttons (HomeRegionDialogContent): remove, and cancel. */
object HomeRegionButtonContents {
    val primary: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.region_button_remove), textAlign = TextAlign.Center)
    }
    val secondary: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.region_button_cancel), textAlign = TextAlign.Center)
    }
}
