package app.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

/**
 * Sends the app's own user-action events to Firebase Analytics, with the same parameter names as
 * the page tracking (eventCategory, eventAction, eventLabel).
 */
class TrackerImpl(private val analytics: FirebaseAnalytics) {

    /** An event named [category] whose action is [action], e.g. ("artikelseite", "abo"). */
    fun trackEvent(category: String, action: String) {
        Timber.d("LogEvent event=$category, action=$action")
        val bundle = Bundle()
        bundle.putString("eventCategory", category)
        bundle.putString("eventAction", action)
        analytics.logEvent(category, bundle)
    }

    /** A "click" event on [label] in the part of the app named [category]. */
    fun trackClick(category: String, label: String) {
        Timber.d("LogEvent event=click, category=$category, label=$label")
        val bundle = Bundle()
        bundle.putString("eventAction", "click")
        bundle.putString("eventCategory", category)
        bundle.putString("eventLabel", label)
        analytics.logEvent("click", bundle)
    }
}
