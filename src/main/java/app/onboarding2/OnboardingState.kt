package app.onboarding2

/**
 * State of the onboarding's intro slide (OnboardingViewModel): nothing loaded yet, ready, or the
 * loaded intro shown (ShowIntroPage).
 */
abstract class OnboardingState {
    /** Before the first load. */
    object INITIAL : OnboardingState()

    /** Loaded and waiting; a login change reloads the intro in this state (ResetOnLoginState). */
    object READY : OnboardingState()
}
