package app.slides;

/**
 * A page shown inside an onboarding slide (app.onboarding2.BaseOnboardingPage is its base
 * class). It declares no members: callers only need the common type.
 */
public interface OnboardingPage {
}
