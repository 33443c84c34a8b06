package app.onboarding;

/**
 * Callbacks for moving back or forward through the onboarding steps.
 */
public interface OnboardingNavigator {
    void onBack();

    void onNext();
}
