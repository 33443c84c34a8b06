/*
 * One short file: a header row whose title fills the width the close button leaves and is cut with
 * an ellipsis after titleMaxLines lines (one by default).
 */
package sheetui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.dorvonor.oneplatform.R

/** The purchase sheet's title with its close button. */
@Composable
fun SheetHeader(modifier: Modifier = Modifier, onCloseClick: () -> Unit, titleMaxLines: Int = 1) {
    // fillMaxWidth comes after the caller's modifier, so the row always spans the width it is
    // given, and the title and button share one vertical centre line.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // With weight(1f) the text is measured after the button, so a long title wraps or is cut
        // rather than pushing the close button out of the row.
        Text(
            text = stringResource(R.string.billing_sheet_title),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            maxLines = titleMaxLines,
            overflow = TextOverflow.Ellipsis,
        )
        IconButton(onClick = onCloseClick) {
            // The close icon has a spoken description, so screen readers can announce the button.
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.billing_sheet_close))
        }
    }
}
