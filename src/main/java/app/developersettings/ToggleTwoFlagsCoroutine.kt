/*
 * Writes the inverse of the switchAdFreeAppEdition state to adFreeAppEdition and then to
 * linkedAdFreeAppEdition. syncFlagSwitchCoroutine reads back only the first key.
 */
package app.developersettings

import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment

internal suspend fun toggleTwoFlagsCoroutine(fragment: DeveloperSettingsFragment) {
    val desiredState = !fragment.binding5.switchAdFreeAppEdition.isChecked
    DeveloperSettingsFragment.settingsStateOf(fragment).store(SettingsKey.adFreeAppEdition, desiredState)
    // The switch is read again after the first store returns, rather than reusing desiredState.
    DeveloperSettingsFragment.settingsStateOf(fragment).store(SettingsKey.linkedAdFreeAppEdition, !fragment.binding5.switchAdFreeAppEdition.isChecked)
}
