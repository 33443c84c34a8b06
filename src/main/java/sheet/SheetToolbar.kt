package sheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The top row of a bottom sheet: the [title], when there is one, at the start and the close
 * button, which calls [onCloseClick], at the end.
 */
@Composable
fun SheetToolbar(onCloseClick: () -> Unit, title: String?) {
    Box(Modifier.fillMaxWidth()) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}
