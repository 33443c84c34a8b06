package de.dorvonor.oneplatform.features.settings.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.navigation.Navigation
import app.consent.settings.SettingsGroupLambda
import app.storage.StorageProvider
import app.ui.compose.SettingsItem
import app.ui.divider.SettingsDivider
import de.dorvonor.oneplatform.R

/** A settings entry that opens another settings screen: its label and destination id. */
private data class SettingsEntry(@StringRes val label: Int, @IdRes val destination: Int)

/** The screens of the account group. */
private val accountEntries = listOf(
    SettingsEntry(R.string.settings_entry_status, R.id.settingsStatusFragment),
)

/** The screens of the display group, in screen order. */
private val displayEntries = listOf(
    SettingsEntry(R.string.settings_entry_font_size, R.id.fontSizeSettingFragment),
    SettingsEntry(R.string.settings_appearance_title, R.id.appearanceFragment),
)

/** The e-paper's settings: after how many days downloaded issues are deleted. */
private val epaperEntries = listOf(
    SettingsEntry(R.string.settings_entry_delete_epaper, R.id.deleteEPaperFragment),
)

/** The screens of the information group. */
private val infoEntries = listOf(
    SettingsEntry(R.string.settings_entry_licenses, R.id.ossFragment),
)

/**
 * The settings hub. The notifications group is the app's own group body
 * ([SettingsGroupLambda], kind 0: push topics, then the system's notification settings, which
 * [StorageProvider] selector 7 opens); the other groups list the settings screens with the same
 * row. Screens open through the NavController of the fragment that hosts this composition.
 */
@Composable
fun SettingsScreen() {
    val view = LocalView.current
    val context = LocalContext.current
    val notificationsGroup = remember(view, context) {
        SettingsGroupLambda(
            firstAction = { view.navigate(R.id.notificationsFragment) },
            secondAction = { StorageProvider(context, 7).invoke() },
            kind = 0,
        )
    }
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
    ) {
        // The compiled group body takes its scope, the composer and the changed flags itself;
        // 0 = nothing known about the arguments, so it always draws.
        SettingsGroup { notificationsGroup.invoke(this, currentComposer, 0) }
        SettingsGroup { EntryRows(accountEntries, view) }
        SettingsGroup { EntryRows(displayEntries, view) }
        SettingsGroup { EntryRows(epaperEntries, view) }
        SettingsGroup { EntryRows(infoEntries, view) }
    }
}

/** One group of entries on its own surface, apart from the groups around it. */
@Composable
private fun SettingsGroup(content: @Composable ColumnScope.() -> Unit) {
    Surface(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = MaterialTheme.shapes.medium,
        tonalElevation = 1.dp,
    ) {
        Column(content = content)
    }
}

@Composable
private fun EntryRows(entries: List<SettingsEntry>, view: View) {
    entries.forEachIndexed { index, entry ->
        if (index > 0) SettingsDivider()
        SettingsItem(entry.label, { view.navigate(entry.destination) })
    }
}

private fun View.navigate(@IdRes destination: Int) {
    Navigation.findNavController(this).navigate(destination)
}
