/*
 * Reads the first value of the navView setting and shows its inverse on navViewSwitch, so a null
 * or false value leaves it checked.
 */
package app.developersettings

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment
import kotlinx.coroutines.flow.first

internal suspend fun syncFeedSwitchCoroutine(fragment: DeveloperSettingsFragment) {
    val disabled = DeveloperSettingsFragment.settingsStateOf(fragment).observe(SettingsKey.navView).first() == true
    fragment.binding5.navViewSwitch.isChecked = !disabled
}
