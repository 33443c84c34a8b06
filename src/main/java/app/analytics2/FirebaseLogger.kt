package app.analytics2

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Base of the loggers that send to Firebase Analytics ([kind] 2 of the app's loggers): [target]
 * is the app's FirebaseAnalytics instance, got on first use from the default FirebaseApp.
 */
@Suppress("UNUSED_PARAMETER")
abstract class FirebaseLogger(kind: Int, flag: Boolean) {
    val target: Any? by lazy {
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
    }
}
