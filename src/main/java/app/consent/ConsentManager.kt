package app.consent

import app.di4.ConsentProvider
import com.sourcepoint.cmplibrary.SpConsentLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app-wide consent state (a Koin singleton, ModuleFactories' else branch): the tracking
 * switches that follow the CMP purpose grants ([consentStore]) and the CMP library that the
 * current screen built ([consentLib], which BaseWebFragment opens the privacy manager with).
 * App.onCreate starts it with `getCurrentStage().smsId()`, which applies the stored switches
 * to the tracking SDKs on the app scope.
 */
class ConsentManager(
    private val appScope: CoroutineScope,
    val settingsStore: ConsentProvider,
) {

    /** The per-service tracking switches; FeatureSwitchHandler sets them from the CMP grants. */
    val consentStore = TrackingConsentStore(appScope, settingsStore)

    /** The CMP library of the screen showing the consent message; null until one is built. */
    @Volatile
    var consentLib: Lazy<SpConsentLib>? = null

    /** This manager itself (App reads it from its lazy injection before starting it). */
    fun getCurrentStage(): ConsentManager = this

    /**
     * Starts the consent handling: the stored tracking switches are applied once, on the app
     * scope, so the SDKs follow the last answer before the CMP answers again.
     */
    fun smsId() {
        appScope.launch { consentStore.applyStored() }
    }
}
