/*
 * Stores the navView setting as the negation of the switch's current checked state, so the saved
 * value is always the opposite of what the switch shows.
 */
package app.developersettings

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

class DeveloperSettingsToggleJob(private val fragment: DeveloperSettingsFragment) {
    suspend fun toggle() {
        val consent = fragment.settingsState()
        val enabled = !fragment.binding5.navViewSwitch.isChecked
        consent.save(SettingsKey.navView, enabled)
    }
}
