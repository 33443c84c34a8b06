package app.consent2

import app.consent.ConsentManager
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import tracking.ConsentType

/**
 * The consent answers' collector that ConsentFlowCollector runs: case 18 of the R8-merged
 * FeatureSwitchHandler (applyConsents), which the build cannot take in. Each answer of the CMP
 * sets the app's tracking switches from the GDPR vendor grants; the switches are held by the
 * app-wide ConsentManager (the Koin singleton).
 */
class ConsentGrantsCollector : FlowCollector<Any?>, KoinComponent {

    private val consentManager: ConsentManager by inject()

    /** A value that is not an SPConsents throws ClassCastException, as in FeatureSwitchHandler. */
    override suspend fun emit(value: Any?) {
        applyConsents(value as SPConsents)
    }

    fun applyConsents(consents: SPConsents) {
        val grants: Map<String, GDPRPurposeGrants>? = consents.gdpr?.consent?.grants
        // A missing gdpr section, consent, grants map or vendor id counts as not granted.
        val analyticsGranted = grants?.get("5e542b3a4cd8884eb41b5a72")?.granted ?: false
        val batchGranted = grants?.get("5ec4619b02c9f05f0618f076")?.granted ?: false
        val firebaseCrashlyticsGranted = grants?.get("5e68f9f669e7a93e0b25906d")?.granted ?: false
        val firebasePerformanceGranted = grants?.get("604a25de08e54425298a1b3d")?.granted ?: false

        Timber.i("Consent Google Analytics enabled: $analyticsGranted")
        val gate = consentManager.consentStore
        gate.setEnabled(ConsentType.GOOGLE_ANALYTICS, analyticsGranted)
        Timber.i("Consent Batch enabled: $batchGranted")
        gate.setEnabled(ConsentType.BATCH, batchGranted)
        Timber.i("Consent Crashlytics enabled: $firebaseCrashlyticsGranted")
        gate.setEnabled(ConsentType.CRASHLYTICS, firebaseCrashlyticsGranted)
        Timber.i("Consent Firebase Performance enabled: $firebasePerformanceGranted")
        gate.setEnabled(ConsentType.FIREBASE_PERFORMANCE, firebasePerformanceGranted)
    }
}
