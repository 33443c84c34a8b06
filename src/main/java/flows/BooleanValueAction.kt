/*
 * Writes the given flag under the enabled key of the owner's preferences store, in one edit per
 * call.
 */
package flows

import androidx.datastore.preferences.core.edit

class BooleanValueAction(
    private val owner: SettingsStore,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.dataStore.edit { prefs ->
            prefs[OnboardingUtils.ENABLED_KEY] = enabled
        }
    }
}
