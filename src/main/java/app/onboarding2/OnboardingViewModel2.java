package app.onboarding2;

import Qf.B0_2;
import Qf.E0_2;
import Qf.O0;
import Qf.v0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.consent2.CmpManager;
import device.services.ConnectivityFlowProvider;
import consent.pur.CmpPurController;
import consent.pur.CmpPurController2;
import consent.pur.SyncConsentFlagDeferred;
import app.analytics2.OnboardingEventLogger;
import kotlinx.coroutines.CoroutineScope;

/**
 * View model of the CMP slide, tracking load state, connectivity, the error flag and whether the
 * slide was left.
 */
public final class OnboardingViewModel2 extends ViewModel {

    public final CmpPurController purAboManager;

    public final CmpManager cmpProvider;

    public final OnboardingEventLogger navigator;

    public final O0 loadingState;

    public boolean cmpShown;

    public final v0_2 cmpState;

    public final O0 errorState;

    public final v0_2 errorFlow;

    public boolean cmpRequested;

    public OnboardingViewModel2(ConnectivityFlowProvider connectivityFlowProvider, CmpPurController aVar, CmpManager aVar2, OnboardingEventLogger aVar3) {
        purAboManager = aVar;
        cmpProvider = aVar2;
        navigator = aVar3;
        loadingState = B0_2.c(CmpLoadState.LOADING);
        cmpState = B0_2.C(connectivityFlowProvider.buildConnectivityFlow(), ViewModelKt.getViewModelScope(this), E0_2.a, Boolean.TRUE);
        // Starts true and is set true again by every loadCmp; ResetCmpFlagCoroutine clears it.
        cmpRequested = true;
        O0 flowC2 = B0_2.c(Boolean.FALSE);
        errorState = flowC2;
        errorFlow = new v0_2(flowC2);
    }

    public final void loadCmp() {
        cmpRequested = true;
        final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        Vf.e_2 defaultDispatcher = Nf.N_2.a;
        Nf.E_2.z(scope, Tf.l.a, null, new ShowDelayedLoadingCoroutine(this, null), 2);
    }

    public final void requestCmpDialog(boolean reloadCmp) {
        // If the connectivity value held by cmpState is false, the state goes to ERROR and neither
        // the sync nor the reload starts.
        boolean isConnected = (Boolean) ((O0) cmpState.a).getValue();
        O0 loadingState = this.loadingState;
        if (isConnected) {
            loadingState.n(null, CmpLoadState.LOADING);
            Gh.d_2.a.a("Call purAboManager.loadCmpDialogIfRequired");
            CoroutineScope scope = ViewModelKt.getViewModelScope(this);
            CmpPurController2 controller = (CmpPurController2) purAboManager;
            controller.getClass();
            Nf.E_2.z(scope, null, null, new SyncConsentFlagDeferred(controller, null), 3);
            // With reloadCmp false, only the LOADING state and the consent sync happen.
            if (reloadCmp) {
                loadCmp();
            }
        } else {
            loadingState.n(null, CmpLoadState.ERROR);
        }
    }
}
