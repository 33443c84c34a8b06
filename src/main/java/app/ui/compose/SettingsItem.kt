/*
 * Lays out one settings entry as a full-width Row: an optional icon on the left, then a weighted
 * Column holding the label and an optional description, with the whole padded row taking the tap.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * One entry of a settings group: an optional leading icon, the label and an optional line of
 * explanation under it. A tap anywhere on the row runs [onClick].
 */
@Composable
fun SettingsItem(
    @StringRes label: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes description: Int? = null,
    @DrawableRes icon: Int? = null,
) {
    // The caller's modifier comes first and clickable comes before padding, so the touch area and
    // ripple also cover the 16/12 dp padding.
    Row(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon draws nothing and leaves no gap, because the 16 dp end padding belongs to
        // the icon.
        if (icon != null) {
            // A null contentDescription leaves the icon undescribed for accessibility, so only the
            // label text is read.
            Icon(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
            )
        }
        // weight(1f) gives the column all the width left after the icon, so a long label wraps
        // inside the row.
        Column(Modifier.weight(1f)) {
            Text(stringResource(label), style = MaterialTheme.typography.bodyLarge)
            if (description != null) {
                Text(stringResource(description), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
