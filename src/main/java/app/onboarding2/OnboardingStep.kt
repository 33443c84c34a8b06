package app.onboarding2

/** Steps of the first-run onboarding whose completion is remembered (OnboardingStepStorage). */
enum class OnboardingStep(val key: String) {
    HOME_REGION_SELECTION("home_region_selection"),
    PUSH_OPTION("push_option"),
}
