package app.analytics2

/**
 * A screen or step of the onboarding that OnboardingEventLogger files click and impression events
 * under; [category] is the eventCategory sent to Firebase Analytics.
 */
interface OnboardingEvent {
    val category: String
}
