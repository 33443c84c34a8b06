/*
 * View model behind the CMP slide. loadingState holds the CMP load state, cmpState holds a
 * connectivity flag, and errorState holds an error flag that screens read through errorFlow.
 * requestCmpDialog uses the connectivity flag to choose between starting a load through the PUR
 * controller and reporting ERROR. loadCmp starts the delayed loading coroutine. The coroutine
 * classes in this package update cmpShown, cmpRequested and the state flows.
 */
package app.onboarding2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.consent2.CmpManager;
import device.services.ConnectivityFlowProvider;
import consent.pur.CmpPurController;
import consent.pur.CmpPurController2;
import consent.pur.SyncConsentFlagDeferred;
import app.analytics2.OnboardingEventLogger;
import kotlinx.coroutines.CoroutineScope;

public final class OnboardingViewModel2 extends ViewModel {

    public final CmpPurController purAboManager;

    public final CmpManager cmpProvider;

    public final OnboardingEventLogger navigator;

    public final MutableStateFlow loadingState;

    public boolean cmpShown;

    public final StateFlow cmpState;

    public final MutableStateFlow errorState;

    public final StateFlow errorFlow;

    public boolean cmpRequested;

    public OnboardingViewModel2(ConnectivityFlowProvider connectivityFlowProvider, CmpPurController aVar, CmpManager aVar2, OnboardingEventLogger aVar3) {
        purAboManager = aVar;
        cmpProvider = aVar2;
        navigator = aVar3;
        loadingState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(CmpLoadState.LOADING);
        // stateIn with Eagerly starts collecting connectivity at once in viewModelScope and starts
        // at true. A request made before the first emission therefore assumes a connection.
        cmpState = FlowKt.stateIn(connectivityFlowProvider.buildConnectivityFlow(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), Boolean.TRUE);
        cmpRequested = true;
        MutableStateFlow flowC2 = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        errorState = flowC2;
        // errorFlow is a read-only view of errorState, so observers see the flag but change it
        // only through errorState, as ResetCmpFlagCoroutine does.
        errorFlow = FlowKt.asStateFlow(flowC2);
    }

    public final void loadCmp() {
        cmpRequested = true;
        final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The loading coroutine is launched in viewModelScope on the main dispatcher.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowDelayedLoadingCoroutine(this, null));
    }

    public final void requestCmpDialog(boolean reloadCmp) {
        boolean isConnected = (Boolean) cmpState.getValue();
        MutableStateFlow loadingState = this.loadingState;
        // Example: if cmpState reads false, the state becomes ERROR and nothing is launched. If it
        // reads true, the state becomes LOADING and the consent sync starts. With reloadCmp true,
        // loadCmp also runs.
        if (isConnected) {
            loadingState.setValue(CmpLoadState.LOADING);
            timber.log.Timber.d("Call purAboManager.loadCmpDialogIfRequired");
            CoroutineScope scope = ViewModelKt.getViewModelScope(this);
            CmpPurController2 controller = (CmpPurController2) purAboManager;
            controller.getClass();
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncConsentFlagDeferred(controller, null));
            if (reloadCmp) {
                loadCmp();
            }
        } else {
            loadingState.setValue(CmpLoadState.ERROR);
        }
    }
}
