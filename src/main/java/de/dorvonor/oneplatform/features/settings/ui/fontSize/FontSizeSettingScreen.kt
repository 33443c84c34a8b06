/*
 * Draws the font size settings from FontSizeSettings' two flows, the override flag and the app's
 * scale, and keeps only the slider position as local state. User input does not change the shown
 * state directly: each change goes through a SettingChangeMapper to the view model, and the switch
 * and the sample text follow once the settings flows emit again.
 */
package de.dorvonor.oneplatform.features.settings.ui.fontSize

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fontscale.FontSizeSettings
import de.dorvonor.oneplatform.R
import org.koin.compose.viewmodel.koinViewModel
import ui.settings2.SettingChangeMapper
import ui.settings2.SettingsViewModel

/**
 * The font size screen: a switch that overrides the system font scale and, while it is on, a
 * slider for the app's own text size with a sample text drawn at that size. The changes go to the
 * screen's SettingsViewModel as events (SettingChangeMapper: kind 0 the switch, kind 1 the slider).
 */
@Composable
fun FontSizeSettingScreen() {
    val context = LocalContext.current
    // Remembered without a key, so the settings object is fetched once per composition entry and
    // not on every recomposition.
    val settings = remember { FontSizeSettings.get(context) }
    val viewModel = koinViewModel<SettingsViewModel>()
    // Keyed on the view model, so both mappers survive recompositions and are rebuilt only when a
    // different view model instance arrives.
    val onOverrideChange = remember(viewModel) { SettingChangeMapper(viewModel, 0) }
    val onProgressChange = remember(viewModel) { SettingChangeMapper(viewModel, 1) }
    val overrideSystemScaling by settings.overrideSystemScaling.collectAsState()
    val fontScale by settings.fontScale.collectAsState()
    // Seeded once from the stored progress, then changed only by the slider. This keeps the thumb
    // moving at once, but a later change to the stored setting from elsewhere does not move it.
    var progress by remember { mutableFloatStateOf(settings.progress()) }
    val systemScale = context.resources.configuration.fontScale
    val shownScale = if (overrideSystemScaling) fontScale else systemScale

    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.settings_font_size_title), style = MaterialTheme.typography.titleLarge)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.settings_font_size_override),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f),
            )
            // The checked state comes only from the settings flow, so the switch flips once the
            // view model's change reaches overrideSystemScaling.
            Switch(checked = overrideSystemScaling, onCheckedChange = { onOverrideChange.invoke(it) })
        }
        // The default range is 0 to 1, so progress is a fraction. It stays at its last position
        // while the slider is disabled.
        Slider(
            value = progress,
            onValueChange = {
                progress = it
                onProgressChange.invoke(it)
            },
            enabled = overrideSystemScaling,
        )
        // sp is scaled by the system font scale, so dividing by systemScale cancels it. With the
        // override on, a scale of 1.3 and a system scale of 1.0, the sample is drawn at 20.8sp.
        // With the override off, shownScale equals systemScale and the sample is 16sp.
        Text(
            stringResource(R.string.settings_font_size_sample),
            fontSize = (16 * shownScale / systemScale).sp,
        )
    }
}
