/*
 * No-argument actions for the CMP slide, where action picks the behavior. Action 0 returns a Koin
 * ParametersHolder carrying the fragment's CmpManager instead of Unit. Action 1 asks the view
 * model for the CMP dialog with reloading on. Any other value restarts loading and launches the
 * PUR reload and the consent sync.
 */
package app.onboarding2;

import androidx.lifecycle.ViewModelKt;
import app.consent2.CmpManager;
import consent.pur.CmpPurController2;
import consent.pur.SyncConsentFlagDeferred;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions of the CMP slide.
 */
public final class OnboardingSlideActions implements Function0 {

    public final int action;

    public final OnboardingFragment owner;

    public OnboardingSlideActions(OnboardingFragment onboardingFragment, int action) {
        this.action = action;
        this.owner = onboardingFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // Parameters carrying the CMP manager
                Object[] parameters = {(CmpManager) ((Lazy) this.owner.cmpManagerLazy).getValue()};
                return new org.koin.core.parameter.ParametersHolder(kotlin.collections.ArraysKt.toMutableList(parameters), null);
            }
            case 1:
                this.owner.getNavViewModel().requestCmpDialog(true);
                return Unit.INSTANCE;
            default: {
                OnboardingFragment viewModelOnboardingFragment = this.owner;
                OnboardingViewModel2 navViewModel = viewModelOnboardingFragment.getNavViewModel();
                // loadCmp runs first, so cmpRequested is already true when the PUR reload and the
                // consent sync are launched.
                navViewModel.loadCmp();
                timber.log.Timber.e("Reload button within Onboarding CMP Page clicked.");
                // Both coroutines run in the view model's scope, so their lifetime follows the
                // view model rather than the fragment.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(navViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReloadPurLayerCoroutine(navViewModel, null));
                CmpPurController2 cmpPurControllerVar = (CmpPurController2) navViewModel.purAboManager;
                cmpPurControllerVar.getClass();
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(navViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncConsentFlagDeferred(cmpPurControllerVar, null));
                return Unit.INSTANCE;
            }
        }
    }
}
