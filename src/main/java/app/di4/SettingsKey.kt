package app.di4

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of the app's settings store (ConsentProvider) and the plain shared preferences that the
 * crash handler writes its "latest_crash" time to.
 */
object SettingsKey {

    /** The app's default shared preferences (crash time and other small values). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** Same as [getPreferences]; both names are called. */
    @JvmStatic
    fun preferences(context: Context): SharedPreferences = getPreferences(context)

    // Consent and tracking.
    @JvmField val CONSENT: Preferences.Key<Boolean> = booleanPreferencesKey("consent_given")
    @JvmField val consent: Preferences.Key<Boolean> = booleanPreferencesKey("consent_set")
    @JvmField val cmpConsentKey: Preferences.Key<Boolean> = booleanPreferencesKey("cmp_consent")
    @JvmField val TRACKING: Preferences.Key<Boolean> = booleanPreferencesKey("tracking_consent")
    @JvmField val PushConsent: Preferences.Key<Boolean> = booleanPreferencesKey("push_consent")

    // The CMP reset flags that CmpManager clears together with the auth id.
    @JvmField val firstResetFlag: Preferences.Key<Boolean> = booleanPreferencesKey("cmp_reset_1")
    @JvmField val secondResetFlag: Preferences.Key<Boolean> = booleanPreferencesKey("cmp_reset_2")
    @JvmField val thirdResetFlag: Preferences.Key<Boolean> = booleanPreferencesKey("cmp_reset_3")
    @JvmField val fourthResetFlag: Preferences.Key<Boolean> = booleanPreferencesKey("cmp_reset_4")

    // Start screen and onboarding state.
    @JvmField val START: Preferences.Key<Boolean> = booleanPreferencesKey("onboarding_done")
    @JvmField val REGION: Preferences.Key<Boolean> = booleanPreferencesKey("region_selected")
    @JvmField val startFragmentStarted: Preferences.Key<Boolean> = booleanPreferencesKey("start_fragment_started")

    // Developer settings switches.
    @JvmField val v5NewWebFooter: Preferences.Key<Boolean> = booleanPreferencesKey("v5_new_web_footer")
    @JvmField val navView: Preferences.Key<Boolean> = booleanPreferencesKey("nav_view")
    @JvmField val adFreeAppEdition: Preferences.Key<Boolean> = booleanPreferencesKey("ad_free_app_edition")
    @JvmField val linkedAdFreeAppEdition: Preferences.Key<Boolean> = booleanPreferencesKey("linked_ad_free_app_edition")

    /** The CMP auth id that ConsentProvider.authIdFlow reads. */
    @JvmField val authId: Preferences.Key<String> = stringPreferencesKey("cmp_auth_id")
}
