package app.onboarding2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.result.SelectableRegion
import app.ui.RegionSelectionEffect
import regions.HomeRegionsDisplayed

/**
 * The home region slide, in source form, in place of the compiled-form HomeRegionContent.kt that
 * stays out of the build. While the region tree has not arrived, a progress indicator; once it is
 * shown (HomeRegionsDisplayed), the regions with the picked one marked: a tap picks a region
 * (SelectRegion, as ActionHandler 28 sends it), and whether a home region is set (false while the
 * regions load) reaches the slide's titles while the slide is current (RegionCheckCoroutine with
 * updateHomeRegion, as ActionHandler 27 does). The
 * compiled form's error branch waits for a HomeRegionError state that the view model does not
 * have.
 */
@Composable
fun OnboardingHomeRegionScreen(fragment: HomeRegionFragment) {
    val viewModel = fragment.getViewModel()
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    // Whether a home region is set (false while the regions load) reaches the slide's titles;
    // results that arrive after the slide was left are dropped.
    LaunchedEffect(state) {
        RegionCheckCoroutine(stateHolder) { regionSet ->
            if (fragment.loading) {
                fragment.updateHomeRegion(regionSet)
            }
        }.invoke(this)
    }
    when (val current = state) {
        is HomeRegionsDisplayed -> {
            LazyColumn(Modifier.fillMaxSize()) {
                items(current.regions, key = { it.id }) { region ->
                    RegionRow(region) { viewModel.onEvent(RegionSelectionEffect.SelectRegion(region)) }
                    if (region.selected || region.children.any { it.selected }) {
                        region.children.forEach { child ->
                            RegionRow(child, indent = true) {
                                viewModel.onEvent(RegionSelectionEffect.SelectRegion(child))
                            }
                        }
                    }
                }
            }
        }
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
private fun RegionRow(region: SelectableRegion, indent: Boolean = false, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = if (indent) 32.dp else 16.dp, end = 16.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = region.selected, onClick = onClick)
        Text(region.name, style = MaterialTheme.typography.bodyLarge)
    }
}
