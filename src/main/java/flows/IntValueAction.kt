/*
 * Stores the given count under the count key of the owner's preferences store, in one edit per
 * call.
 */
package flows

import androidx.datastore.preferences.core.edit

class IntValueAction(
    private val owner: SettingsStore,
    private val count: Int,
) {
    suspend operator fun invoke() {
        owner.dataStore.edit { prefs ->
            prefs[OnboardingUtils.COUNT_KEY] = count
        }
    }
}
