/*
 * Abstract base for onboarding pages that adds nothing to OnboardingPage.
 */
package app.onboarding2;

import app.slides.OnboardingPage;

public abstract class BaseOnboardingPage implements OnboardingPage {
}
