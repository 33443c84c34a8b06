package app.slides;

/**
 * A slide of the first-run onboarding pager (app.onboarding2.BaseOnboardingSlide is its base
 * class). It declares no members: the pager and its callers only need the common type.
 */
public interface OnboardingSlide {
}
