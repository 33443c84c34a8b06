package flows

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/** The SettingsStore keys that the value actions write and ResolvingCollector reads. */
object OnboardingUtils {
    /**
     * The mode name: ResolvingCollector falls back to SettingsStore.loadEnumSetting, which stores the
     * default under SettingsKeys.modeKey, so both names are the one key.
     */
    @JvmField val NAME_KEY: Preferences.Key<String> = SettingsKeys.modeKey

    @JvmField val COUNT_KEY: Preferences.Key<Int> = intPreferencesKey("COUNT")

    @JvmField val ENABLED_KEY: Preferences.Key<Boolean> = booleanPreferencesKey("ENABLED")
}
