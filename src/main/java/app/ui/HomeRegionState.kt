package app.ui

/** The state of the onboarding's home-region slide (app.onboarding2.HomeRegionViewModel). */
interface HomeRegionState {
    /** Before the region tree has first arrived. */
    object Initial : HomeRegionState
}
