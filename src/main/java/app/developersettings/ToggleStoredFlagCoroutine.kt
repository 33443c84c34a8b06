/*
 * Stores the inverse of the v5NewWebFooter switch state, so checked true writes false, which
 * syncSwitchStateCoroutine shows again as checked.
 */
package app.developersettings

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

internal suspend fun toggleStoredFlagCoroutine(fragment: DeveloperSettingsFragment) {
    val desiredState = !fragment.binding5.v5NewWebFooter.isChecked
    DeveloperSettingsFragment.settingsStateOf(fragment).store(SettingsKey.v5NewWebFooter, desiredState)
}
