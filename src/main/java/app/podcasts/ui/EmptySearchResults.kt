package app.podcasts.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.HeaderText

/** A search that found nothing: the list's header ([formatRes], a count) with none. */
@Composable
internal fun EmptySearchResults(formatRes: Int) {
    HeaderText(stringResource(formatRes, 0))
}
