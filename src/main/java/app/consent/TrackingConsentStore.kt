package app.consent

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.di4.ConsentProvider
import com.batch.android.Batch
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import tracking.ConsentType

/**
 * The per-service tracking switches that follow the CMP purpose grants. Each switch is stored in
 * the settings store (unset counts as not granted) and applied to its SDK right away; [applyStored]
 * applies the stored switches again at app start, before a new consent answer arrives.
 */
class TrackingConsentStore(
    private val appScope: CoroutineScope,
    private val settingsStore: ConsentProvider,
) {

    private fun keyOf(type: ConsentType) = booleanPreferencesKey(type.key)

    /** The stored switch of [type]; false while unset. */
    fun isEnabled(type: ConsentType): Flow<Boolean> = settingsStore.consentFlow(keyOf(type))

    /** Stores the switch and applies it to the SDK; the write runs on the app scope. */
    fun setEnabled(type: ConsentType, enabled: Boolean) {
        apply(type, enabled)
        appScope.launch { settingsStore.putBoolean(keyOf(type), enabled) }
    }

    /** Applies every stored switch to its SDK. */
    suspend fun applyStored() {
        for (type in ConsentType.entries) {
            apply(type, isEnabled(type).first())
        }
    }

    private fun apply(type: ConsentType, enabled: Boolean) {
        // The SDKs throw while Firebase or Batch is not set up (tests, a missing config); the
        // stored switch still counts then.
        try {
            when (type) {
                ConsentType.GOOGLE_ANALYTICS -> FirebaseAnalytics
                    .getInstance(FirebaseApp.getInstance().applicationContext)
                    .setAnalyticsCollectionEnabled(enabled)
                ConsentType.CRASHLYTICS -> FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
                ConsentType.BATCH -> {
                    val context = FirebaseApp.getInstance().applicationContext
                    if (enabled) Batch.optIn(context) else Batch.optOut(context)
                }
                // Firebase Performance is not part of the build; only the stored switch counts.
                ConsentType.FIREBASE_PERFORMANCE -> Unit
            }
        } catch (e: Exception) {
            Timber.w(e, "Could not apply consent $type = $enabled")
        }
    }
}
