package ui.settings2

import androidx.lifecycle.ViewModel
import app.fontscale.FontSizeSettings

/**
 * The font size screen's view model: the screen's changes (SettingChangeMapper) come in as events
 * and are written to the app's font size setting.
 */
class SettingsViewModel(private val settings: FontSizeSettings) : ViewModel() {

    fun onEvent(event: SettingsEvent) {
        when (event) {
            is SetOverrideSystemScaling -> settings.setOverrideSystemScaling(event.overrideSystemScaling)
            is SetFontSizeFromProgress -> settings.setFontSizeFromProgress(event.progress)
        }
    }
}
