/*
 * Returns a composable lambda, rather than being a composable call, that lays out a prompt text
 * and a close button in one row. The text column takes weight(1f), so it fills whatever width the
 * button leaves. Padding is read as dp and applied horizontally around both the column and the
 * button, and onClick fires only from the button.
 */
package app.beltatec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

fun SearchPromptContent(
    text: String,
    padding: Float,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = padding.dp).weight(1f),
        ) {
            // Long text wraps to two lines at most and then ends in an ellipsis.
            Text(
                text = text,
                color = colorResource(R.color.neutral_500),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body1,
            )
            Spacer(modifier = Modifier.fillMaxWidth())
        }
        // Zero-size spacer with 1dp on each side, which leaves a 2dp gap between the text and the
        // button.
        Spacer(modifier = Modifier.padding(horizontal = 1.dp))
        IconButton(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = padding.dp),
        ) {
            // A null contentDescription leaves the icon without an accessibility label.
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
}
