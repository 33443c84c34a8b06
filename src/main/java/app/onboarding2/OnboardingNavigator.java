/*
 * View model that forwards each navigation request by launching AppInstanceProvider1 with the
 * route string in its own viewModelScope. That work is cancelled when the view model is cleared.
 * It also carries loginSelected, which NavigateToAuthAction sets.
 */
package app.onboarding2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.analytics2.OnboardingEventLogger;

public final class OnboardingNavigator extends ViewModel {
    public final OnboardingEventLogger navigationEvents;

    public boolean loginSelected = false;

    public OnboardingNavigator(OnboardingEventLogger aVar) {
        navigationEvents = aVar;
    }

    public final void navigateTo(final String str) {
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppInstanceProvider1(this, str, null));
    }
}
