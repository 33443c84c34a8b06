package flows

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of SettingsStore's "SETTINGS_STORE_NAME" preferences. Each key string is the key's name
 * in upper snake case.
 */
object SettingsKeys {
    /** The name of the chosen SettingMode; SettingsStore.loadEnumSetting stores the default here. */
    @JvmField val modeKey: Preferences.Key<String> = stringPreferencesKey("MODE")

    /** The value SettingsStore.observeSettings follows. */
    @JvmField val observedKey: Preferences.Key<String> = stringPreferencesKey("OBSERVED")

    /** The number SettingsStore.getIntPreference reads, kept as its decimal text. */
    @JvmField val intPreferenceKey: Preferences.Key<String> = stringPreferencesKey("INT_PREFERENCE")
}
