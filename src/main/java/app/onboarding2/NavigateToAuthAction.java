/*
 * No-argument action for the onboarding start screen. pageIndex 0 sends the user to login, and any
 * other value sends the user to registration. Both branches set loginSelected to true on the
 * fragment's navigator and ask it to navigate to the route string. They then launch
 * AwaitLoginCallback or NavigateRegister in the fragment's view lifecycle scope. invoke returns
 * Unit either way.
 */
package app.onboarding2;

import app.slides.FragmentScopes;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToAuthAction implements Function0 {
    public final int pageIndex;
    public final OnboardingStartFragment fragment;

    public NavigateToAuthAction(OnboardingStartFragment v, int i) {
        this.pageIndex = i;
        this.fragment = v;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        OnboardingStartFragment viewModelOnboardingStartFragment = this.fragment;
        switch (this.pageIndex) {
            case 0: {
                OnboardingNavigator loginNavigator = viewModelOnboardingStartFragment.getNavigator();
                loginNavigator.loginSelected = true;
                loginNavigator.navigateTo("login");
                // Only the launch sits inside the try, so an IllegalArgumentException is logged
                // through Timber instead of leaving invoke. navigateTo has already been called at
                // that point, so only the follow-up coroutine is lost.
                try {
                    kotlinx.coroutines.BuildersKt.launch(FragmentScopes.getViewLifecycleScope(viewModelOnboardingStartFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AwaitLoginCallback(viewModelOnboardingStartFragment, null));
                } catch (IllegalArgumentException e10) {
                    timber.log.Timber.e(e10, "Failed to navigate to the login fragment");
                }
                break;
            }
            // Any pageIndex other than 0, such as the 1 that OnboardingAuthContent passes, takes
            // this registration path.
            default: {
                OnboardingNavigator registrationNavigator = viewModelOnboardingStartFragment.getNavigator();
                registrationNavigator.loginSelected = true;
                registrationNavigator.navigateTo("registration");
                try {
                    kotlinx.coroutines.BuildersKt.launch(FragmentScopes.getViewLifecycleScope(viewModelOnboardingStartFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NavigateRegister(viewModelOnboardingStartFragment, null));
                } catch (IllegalArgumentException e11) {
                    timber.log.Timber.e(e11, "Failed to navigate to the register fragment");
                }
                break;
            }
        }
        return unit;
    }
}
