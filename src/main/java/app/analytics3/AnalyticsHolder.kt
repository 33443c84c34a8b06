/*
 * Lazily builds one shared FirebaseAnalytics from the default FirebaseApp's context, and the
 * instance property reads and writes that same volatile field.
 */
package app.analytics3

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {

    @JvmField
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()

    /** The same instance under the name BaseLogger uses. */
    var instance: FirebaseAnalytics?
        get() = analytics
        set(value) {
            analytics = value
        }

    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics {
        return analytics ?: synchronized(lock) {
            // This is checked again under the lock so that two racing callers don't both create an
            // instance.
            analytics ?: FirebaseAnalytics.getInstance(
                FirebaseApp.getInstance().applicationContext
            ).also { analytics = it }
        }
    }
}
