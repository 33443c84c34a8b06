package app.onboarding2

/** What the intro slide's screen reports to OnboardingViewModel. */
sealed class OnboardingEvent {
    /** The user asked to load the intro again after an error. */
    object Retry : OnboardingEvent()

    /** The intro slide became visible; logs the welcome impression. */
    object ViewShown : OnboardingEvent()
}
