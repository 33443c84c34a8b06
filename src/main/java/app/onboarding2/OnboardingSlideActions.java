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
        // Action 0 builds parameters holding the CMP manager, 1 requests the CMP dialog with a
        // reload, and any other value runs the full reload.
        switch (this.action) {
            case 0: {
                // Parameters carrying the CMP manager
                Object[] parameters = {(CmpManager) ((Lazy) this.owner.cmpManagerLazy).getValue()};
                return new fh.a_2(2, hf.m_2.P0(parameters));
            }
            case 1:
                this.owner.getNavViewModel().requestCmpDialog(true);
                return Unit.INSTANCE;
            default: {
                OnboardingFragment viewModelOnboardingFragment = this.owner;
                OnboardingViewModel2 navViewModel = viewModelOnboardingFragment.getNavViewModel();
                // The order is loadCmp, a log line, ReloadPurLayerCoroutine, then
                // SyncConsentFlagDeferred, each given the view model scope.
                navViewModel.loadCmp();
                Gh.d_2.a.c("Reload button within Onboarding CMP Page clicked.");
                Nf.E_2.z(ViewModelKt.getViewModelScope(navViewModel), null, null, new ReloadPurLayerCoroutine(navViewModel, null), 3);
                CmpPurController2 cmpPurControllerVar = (CmpPurController2) navViewModel.purAboManager;
                cmpPurControllerVar.getClass();
                Nf.E_2.z(ViewModelKt.getViewModelScope(navViewModel), null, null, new SyncConsentFlagDeferred(cmpPurControllerVar, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
