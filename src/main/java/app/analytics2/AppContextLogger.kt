package app.analytics2

import app.bundle.BundleWrapper
import timber.log.Timber

/**
 * Writes the parameters of each onboarding event sent to Firebase Analytics to the app's log
 * (OnboardingEventLogger passes it as the params block of trackEvent).
 */
class AppContextLogger private constructor() {
    fun log(message: AppContext.AppContextLogMessage) {
        Timber.d("Analytics event parameters: ${message.lambda.bundle}")
    }

    companion object {
        @JvmField
        val instance = AppContextLogger()
    }
}

/** What AppContextLogger writes. */
object AppContext {
    /** The parameters of one event, as the params block of trackEvent receives them. */
    class AppContextLogMessage(val lambda: BundleWrapper)
}
