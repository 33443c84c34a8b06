/*
 * Draws the home region chooser sheet from HomeRegionViewModel's state. ChangeRegionContent
 * collects the state, maps it through toUiState and shows a spinner until ShowRegions arrives.
 * HomeRegionContent holds no state of its own: it draws only what it is passed and reports clicks
 * through callbacks. ChangeRegionContent turns those callbacks into SelectRegion, RemoveRegion or
 * NavigateUp events, or into navigateBack. A null selected region marks the top level throughout.
 */
package homeregion.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.result.SelectableRegion
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.persistentListOf

/*
 * Source-form stand-ins for the home region sheets' compiled-form Compose (HomeRegionKt.kt,
 * HomeRegionContent.java, HomeRegionSelectContent.java and ChangeRegionContent.kt, which stay
 * out of the build): the same texts and state reads, drawn with plain Material3. The remove
 * question, HomeRegionDialogContent, is HomeRegionList.kt's own.
 */

/**
 * The home region chooser (ChangeHomeRegionBottomDialog): a top bar with the shown level's parent
 * (back to the level above) or a close button on the top level ([navigateBack]), the stored home
 * region with its remove button (or the request to choose one) on the top level, and the regions
 * of the shown level. Picking a region goes to the view model as SelectRegion.
 */
@Composable
fun ChangeRegionContent(viewModel: HomeRegionViewModel, navigateBack: () -> Unit) {
    // collectAsState recomposes the sheet with every new HomeRegionState the view model emits.
    val state by viewModel.uiState.collectAsState()
    // The remove callback rebuilds the stored home region as a SelectableRegion with no children,
    // marked as selected. The navigate callback sends NavigateUp while a sub-level is shown and
    // calls navigateBack only on the top level.
    when (val uiState = toUiState(state)) {
        is ShowRegions -> HomeRegionContent(
            homeRegion = uiState.homeRegion,
            selectedRegion = uiState.selectedRegion,
            regions = uiState.regions,
            onSelect = { viewModel.sendEvent(SelectRegion(it)) },
            onRemoveHomeRegion = { region ->
                viewModel.sendEvent(RemoveRegion(SelectableRegion(region.name, region.id, region.url, persistentListOf(), true)))
            },
            onNavigate = {
                val selected = uiState.selectedRegion
                if (selected != null) viewModel.sendEvent(NavigateUp(selected)) else navigateBack()
            },
        )
        else -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            // Shown for LoadingState, which toUiState returns as long as the region tree is still
            // null.
            CircularProgressIndicator()
        }
    }
}

/**
 * Draws only from its parameters, so the same input always gives the same sheet. The view model
 * decides every change through the callbacks.
 */
@Composable
private fun HomeRegionContent(
    homeRegion: Region?,
    selectedRegion: SelectableRegion?,
    regions: List<SelectableRegion>,
    onSelect: (SelectableRegion) -> Unit,
    onRemoveHomeRegion: (Region) -> Unit,
    onNavigate: () -> Unit,
) {
    // All regions of the level are composed at once inside one scrolling column, since the list
    // uses forEachIndexed rather than a lazy list.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon uses the same null check as onNavigate in ChangeRegionContent: close on the
            // top level, back arrow on a sub-level.
            IconButton(onClick = onNavigate) {
                Icon(
                    if (selectedRegion == null) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
            // The title stays empty on the top level, because there is no parent region to name.
            Text(selectedRegion?.name ?: "", style = MaterialTheme.typography.titleMedium)
        }
        // The home region block appears only on the top level, never while a sub-level is shown.
        if (selectedRegion == null) {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Without a stored home region the user is asked to choose one. Otherwise its name
                // fills the title string, followed by a remove button.
                if (homeRegion == null) {
                    Text(stringResource(R.string.region_info_none_title), style = MaterialTheme.typography.titleSmall)
                    Text(stringResource(R.string.region_info_none_text))
                } else {
                    Text(stringResource(R.string.region_info_title, homeRegion.name), style = MaterialTheme.typography.titleSmall)
                    Text(stringResource(R.string.region_info_text))
                    TextButton(onClick = { onRemoveHomeRegion(homeRegion) }) {
                        Text(stringResource(R.string.region_button_remove))
                    }
                }
            }
        }
        // Every row sends its region to onSelect, whether it opens a sub-level or picks a home
        // region; the view model tells these cases apart.
        regions.forEachIndexed { index, region ->
            ListItem(
                headlineContent = { Text(region.name) },
                trailingContent = {
                    when {
                        // The arrow is checked first, so a selected region that has children shows
                        // the arrow and not the check mark.
                        region.children.isNotEmpty() -> Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        region.selected -> Icon(Icons.Filled.Check, contentDescription = null)
                    }
                },
                modifier = Modifier.clickable { onSelect(region) },
            )
            // Dividers go only between rows. With three regions, indexes 0 and 1 pass the test
            // (less than 2) and get one, and the last row gets none.
            if (index < regions.size - 1) {
                HorizontalDivider(Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}

