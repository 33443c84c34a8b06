package de.dorvonor.oneplatform.features.settings.ui

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.Navigation
import de.dorvonor.oneplatform.R

/** One row of the settings hub: its label and the destination it opens. */
private data class SettingsEntry(@StringRes val label: Int, @IdRes val destination: Int)

private val settingsEntries = listOf(
    SettingsEntry(R.string.settings_entry_status, R.id.settingsStatusFragment),
    SettingsEntry(R.string.settings_entry_home_region, R.id.settingsHomeRegionFragment),
    SettingsEntry(R.string.settings_entry_notifications, R.id.notificationsFragment),
    SettingsEntry(R.string.settings_entry_font_size, R.id.fontSizeSettingFragment),
    SettingsEntry(R.string.settings_appearance_title, R.id.appearanceFragment),
    SettingsEntry(R.string.settings_entry_licenses, R.id.ossFragment),
)

/**
 * The settings hub: one row per settings screen. A tap opens that screen through the
 * NavController of the fragment that hosts this composition.
 */
@Composable
fun SettingsScreen() {
    val view = LocalView.current
    LazyColumn(Modifier.fillMaxSize()) {
        items(settingsEntries) { entry ->
            Text(
                text = stringResource(entry.label),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { Navigation.findNavController(view).navigate(entry.destination) }
                    .padding(horizontal = 16.dp, vertical = 16.dp),
            )
            HorizontalDivider()
        }
    }
}
