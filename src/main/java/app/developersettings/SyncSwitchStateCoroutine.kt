/*
 * Takes the first v5NewWebFooter value and sets the switch to its inverse; a stored true unchecks
 * it, and null or false checks it.
 */
package app.developersettings

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment
import kotlinx.coroutines.flow.first

internal suspend fun syncSwitchStateCoroutine(fragment: DeveloperSettingsFragment) {
    val disabled = DeveloperSettingsFragment.settingsStateOf(fragment).observe(SettingsKey.v5NewWebFooter).first() == true
    fragment.binding5.v5NewWebFooter.isChecked = !disabled
}
