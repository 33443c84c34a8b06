package app.epaper.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.settings.ui.personalisation.NotificationRegionViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Source-form stand-in for the compiled-form NotificationRegionContent.java (left out of the
 * build): the regional push bell of SettingsNotificationRegionFragment. The screen's title (the
 * title argument) with a back arrow ([onNavigateUp]), then the regions of the fragment's
 * NotificationRegionViewModel, or [categories] when the screen is opened for a category
 * ([isCategory]), one row each with a switch that shows whether its push topic is on. A tap passes
 * the row to [onClickRegion] (or [onClickCategory]).
 */
@Composable
fun NotificationRegionContent(
    categories: List<SelectableRegion>,
    isCategory: Boolean,
    onClickRegion: (SelectableRegion) -> Unit,
    onClickCategory: (SelectableRegion) -> Unit,
    onNavigateUp: () -> Unit,
) {
    // The fragment's view model: the composition's view model store is the fragment's.
    val viewModel = koinViewModel<NotificationRegionViewModel>()
    val regions by viewModel.regions.collectAsState()
    val rows = if (isCategory) categories else regions
    val onClick = if (isCategory) onClickCategory else onClickRegion
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateUp) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            viewModel.args.title?.let { Text(it, style = MaterialTheme.typography.titleLarge) }
        }
        rows.forEachIndexed { index, region ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onClick(region) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(region.name, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                Switch(checked = region.selected, onCheckedChange = { onClick(region) })
            }
            if (index < rows.size - 1) HorizontalDivider(Modifier.padding(horizontal = 16.dp))
        }
    }
}
