/*
 * Combines a StateProvider's UI state with the view model's purchases into one CombinedFlow, built
 * once in the constructor and exposed through the state field.
 */
package app.modules;

import appstate.StateProvider;
import flow.CombinedFlow;
import flow.MutableUiState;
import app.billing.AppStateViewModel;
import app.billing.BillingManager;

public final class FlowBuilder {
    public final CombinedFlow state;
    public final AppStateViewModel viewModel;

    public FlowBuilder(StateProvider stateProvider, AppStateViewModel appStateViewModel) {
        this.viewModel = appStateViewModel;
        MutableUiState mutableUiState = stateProvider.state();
        // Kind 0 makes ActionFlow wrap collectors in LoadProfileUseCase.
        ActionFlow actionFlow = new ActionFlow(mutableUiState, 0);
        // The cast requires the passed view model to be a BillingManager; any other implementation
        // throws ClassCastException here.
        BillingManager billingManager = (BillingManager) appStateViewModel;
        MutableUiState billingState = new MutableUiState(billingManager.getPurchases());
        ContinuationLambda combiner = new ContinuationLambda(3, null, 0);
        this.state = new CombinedFlow(actionFlow, billingState, combiner);
    }
}
