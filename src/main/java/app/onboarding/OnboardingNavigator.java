package app.onboarding;

/**
 * Callbacks for moving back or forward through the onboarding steps.
 */
public interface OnboardingNavigator {
    default void onBack() {
        onLeave();
    }

    default void onNext() {
        onEnter();
    }

    /**
     * The slide becomes the current one (OnboardingActivity calls onNext on the new slide).
     */
    default void onEnter() {
    }

    /**
     * The slide stops being the current one (OnboardingActivity calls onBack on the old slide).
     */
    default void onLeave() {
    }

    /**
     * The next button was pressed on this slide; true lets the onboarding move on.
     */
    default boolean onContinue() {
        return true;
    }
}
