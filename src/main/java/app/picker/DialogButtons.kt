/*
 * Lays out a picker dialog's two text buttons in one full-width row, passing each tap straight to
 * the caller's callback and keeping no state of its own.
 */
package app.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The cancel and ok buttons at the foot of a picker dialog, with the platform's labels.
 */
@Composable
fun DialogButtons(onConfirm: () -> Unit, onCancel: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        // Cancel comes before ok, so with the row's end arrangement ok sits at the far right edge.
        TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
        TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) }
    }
}
