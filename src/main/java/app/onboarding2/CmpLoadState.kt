package app.onboarding2

/**
 * Load state of the onboarding's consent (CMP) slide (OnboardingViewModel2.loadingState). The
 * slide's content switches on the ordinal: ERROR shows the error view with a retry, LOADING the
 * loading content.
 */
enum class CmpLoadState {
    ERROR,
    LOADING,
}
