/*
 * Shows a centred circular progress indicator across the full width while content loads.
 */
package app.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A circular progress indicator, centred, while a screen's content loads. */
@Composable
fun LoadingIndicator() {
    // Full width with centred alignment puts the spinner in the horizontal middle, with 24 dp of
    // padding around it.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
