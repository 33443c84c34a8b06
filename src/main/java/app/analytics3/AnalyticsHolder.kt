package app.analytics3

import N7.g_2
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {

    @JvmField
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()

    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics {
        // The volatile read skips the lock once set; the recheck keeps racing callers to one
        // instance.
        return analytics ?: synchronized(lock) {
            analytics ?: FirebaseAnalytics.getInstance(
                g_2.c().also { it.a() }.a
            ).also { analytics = it }
        }
    }
}
