/*
 * Shows a single header line inside a list item, padded 8 dp from the top. Its text is the string
 * resource formatRes formatted with the one integer formatArg.
 */
package app.podcasts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.HeaderText

@Composable
internal fun LazyItemScope.ItemPlaceholder(
    formatRes: Int,
    formatArg: Int,
) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        // stringResource substitutes formatArg into the resource's format placeholder.
        HeaderText(stringResource(formatRes, formatArg))
    }
}
