package app.analytics2

import app.bundle.BundleWrapper

/**
 * An event category of the onboarding and login tracking. As an [OnboardingEvent] it names the
 * screen (WELCOME, LOGIN_SCREEN); passed to BaseLogger.trackEvent as the params block it adds the
 * login or sign-up method to the event ([kind] 2, as the login method screen does).
 */
class EventCategory(val value: String, val kind: Int) : OnboardingEvent, (BundleWrapper) -> Unit {
    override val category: String
        get() = value

    override fun invoke(bundle: BundleWrapper) {
        if (kind == METHOD) {
            // Firebase's standard parameter for login and sign_up events.
            bundle.putString("method", value)
        }
    }

    override fun toString(): String = "EventCategory($value)"

    companion object {
        /** kind of a category that carries the login method. */
        const val METHOD = 2

        @JvmField
        val WELCOME = EventCategory("onboarding_willkommen", 0)

        @JvmField
        val LOGIN_SCREEN = EventCategory("onboarding_login", 0)
    }
}
