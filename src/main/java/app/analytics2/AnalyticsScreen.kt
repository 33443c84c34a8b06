package app.analytics2

/** Onboarding screens whose clicks and impressions are tracked (see OnboardingEventLogger). */
enum class AnalyticsScreen(override val category: String) : OnboardingEvent {
    /** The ad-free-or-consent (PUR) layer shown during onboarding. */
    PUR_LAYER("onboarding_pur_layer"),

    /** The home region picker of the onboarding. */
    HOME_REGION_SELECTION("onboarding_heimatregion_auswahl"),
}
