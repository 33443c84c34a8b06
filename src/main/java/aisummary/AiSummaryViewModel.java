package aisummary;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Y_2;

import app.modules.FlowBuilder;
import app.modules.RouterFlow;
import app.streams.FlowOps;
import app.streams.MutableUiState;
import app.streams.StartPolicies;

public final class AiSummaryViewModel extends ViewModel {
    public final MutableUiState state;

    public AiSummaryViewModel(FlowBuilder browser) {
        // The state starts as NotAuthorisedState(false) until the flow emits a value.
        state = FlowOps.toState(new RouterFlow(browser.flow, 1), Y_2.j(this), StartPolicies.DEFAULT, new NotAuthorisedState(false));
    }
}
