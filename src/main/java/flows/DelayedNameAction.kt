/*
 * Waits 150 milliseconds, then stores the given string under the name key of the owner's
 * preferences store.
 */
package flows

import androidx.datastore.preferences.core.edit

class DelayedNameAction(
    private val owner: SettingsStore,
    private val key: String,
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(150)
        owner.dataStore.edit { prefs ->
            prefs[OnboardingUtils.NAME_KEY] = key
        }
    }
}
