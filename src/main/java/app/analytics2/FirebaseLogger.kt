package app.analytics2

import app.bundle.BundleWrapper
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * Base of the loggers that send to Firebase Analytics ([kind] 2 of the app's loggers): [target]
 * is the app's FirebaseAnalytics instance, got on first use from the default FirebaseApp.
 */
@Suppress("UNUSED_PARAMETER")
abstract class FirebaseLogger(kind: Int, flag: Boolean) {
    val target: Any? by lazy {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
    }

    /**
     * Logs [msgEvent] to Firebase Analytics with the app's three standard parameters
     * (eventAction, eventCategory, eventLabel); [params] runs after them, so it can add to or
     * overwrite them.
     */
    fun trackEvent(
        msgEvent: String, msgAction: String,
        msgCategory: String, msgLabel: String, params: (BundleWrapper) -> Unit
    ) {
        Timber.d("LogEvent event=$msgEvent, category=$msgCategory, label=$msgLabel")
        val bundle = BundleWrapper()
        bundle.putString("eventAction", msgAction)
        bundle.putString("eventCategory", msgCategory)
        bundle.putString("eventLabel", msgLabel)
        params(bundle)
        (target as FirebaseAnalytics).logEvent(msgEvent, bundle.bundle)
    }
}
