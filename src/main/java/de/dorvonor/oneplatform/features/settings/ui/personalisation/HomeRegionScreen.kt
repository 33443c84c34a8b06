package de.dorvonor.oneplatform.features.settings.ui.personalisation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.result.SelectableRegion
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * The home region list, as homeregion.ui.HomeRegionKt's RegionList draws it: one row per region
 * with its name, a check on the home region and an arrow on regions with sub-regions, a divider
 * between rows. A region without sub-regions ends the choice: [onRegionChosen] follows its click.
 */
@Composable
fun HomeRegionScreenContent(
    regions: StateFlow<ImmutableList<SelectableRegion>>,
    onClickItem: (SelectableRegion) -> Unit,
    onRegionChosen: () -> Unit,
) {
    val shown by regions.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        shown.forEachIndexed { index, region ->
            ListItem(
                headlineContent = { Text(region.name) },
                trailingContent = {
                    when {
                        region.selected -> Icon(Icons.Filled.Check, contentDescription = null)
                        region.children.isNotEmpty() -> Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                },
                modifier = Modifier.clickable {
                    onClickItem(region)
                    if (region.children.isEmpty()) onRegionChosen()
                },
            )
            if (index < shown.size - 1) {
                HorizontalDivider(Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}
