package app.onboarding2

/**
 * State of the onboarding's intro slide (OnboardingViewModel): nothing loaded yet (the header is
 * shown), loading, ready, the loaded intro shown (ShowIntroPage), or the load failed.
 */
abstract class OnboardingState {
    /** Before the first load. */
    object INITIAL : OnboardingState()

    /** Loaded and waiting; a login change reloads the intro in this state (ResetOnLoginState). */
    object READY : OnboardingState()

    /** The intro is being loaded (again). */
    object LOADING : OnboardingState()

    /** The intro could not be loaded; the slide offers a reload. */
    object ERROR : OnboardingState()
}
