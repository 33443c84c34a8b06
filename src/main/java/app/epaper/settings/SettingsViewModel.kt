/*
 * Starts in SettingsLoading and launches ConfigLoadCoroutine in viewModelScope when created, so
 * that config work ends with the view model; UI events are ignored.
 */
package app.epaper.settings

import androidx.lifecycle.viewModelScope
import app.epaper.config.ConfigRepository
import app.epaper.core.BaseViewModel
import app.epaper.core.UiEvent
import kotlinx.coroutines.launch

class SettingsViewModel(
    val repository: ConfigRepository,
) : BaseViewModel(SettingsLoading) {
    init {
        viewModelScope.launch { ConfigLoadCoroutine(this@SettingsViewModel).run() }
    }

    override fun handleEvent(event: UiEvent) {
    }
}
