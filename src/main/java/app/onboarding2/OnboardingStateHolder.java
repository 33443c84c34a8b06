/*
 * View model that only keeps the OnboardingEventLogger it was given, in its stateFlow field.
 */
package app.onboarding2;

import androidx.lifecycle.ViewModel;
import app.analytics2.OnboardingEventLogger;

public final class OnboardingStateHolder extends ViewModel {

    public final OnboardingEventLogger stateFlow;

    public OnboardingStateHolder(final OnboardingEventLogger aVar) {
        stateFlow = aVar;
    }
}
