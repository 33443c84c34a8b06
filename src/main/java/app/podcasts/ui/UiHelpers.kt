package app.podcasts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

/** What the podcast search list shows in place of its rows when a search failed. */
internal object UiHelpers {
    /** The offline or error message, with a button that runs [retry]. */
    fun showOfflineSheet(scope: LazyListScope, offline: Boolean, retry: () -> Unit) {
        scope.item {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(if (offline) R.string.widgets_offline_title else R.string.error_generic_error_description_text))
                TextButton(onClick = retry) { Text(stringResource(R.string.calendar_retry)) }
            }
        }
    }
}
