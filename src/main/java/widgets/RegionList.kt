package widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.archive.ChildList
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region

/**
 * A list of regions to pick one from: the [headline] over it, then one row per region with its
 * name, a check on [selectedRegion] and an arrow on regions with sub-regions, a divider between
 * rows. A tap on a row passes its region to [onClick].
 */
@Composable
fun RegionList(
    regions: ChildList,
    headline: String?,
    selectedRegion: SelectableRegion?,
    onClick: (Region) -> Unit,
) {
    val shown = regions.filterIsInstance<Region>()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        headline?.let {
            Text(
                it,
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                style = MaterialTheme.typography.titleMedium,
            )
        }
        shown.forEachIndexed { index, region ->
            ListItem(
                headlineContent = { Text(region.name) },
                trailingContent = {
                    when {
                        region.id == selectedRegion?.id -> Icon(Icons.Filled.Check, contentDescription = null)
                        region.subRegions.isNotEmpty() ->
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                },
                modifier = Modifier.clickable { onClick(region) },
            )
            if (index < shown.size - 1) {
                HorizontalDivider(Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}
