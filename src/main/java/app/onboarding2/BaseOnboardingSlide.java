/*
 * Abstract base for onboarding slides that adds nothing to OnboardingSlide.
 */
package app.onboarding2;

import app.slides.OnboardingSlide;

public abstract class BaseOnboardingSlide implements OnboardingSlide {
}
