/*
 * Exposes the browser FlowBuilder's state, wrapped in RouterFlow mode 1, as a StateFlow shared
 * eagerly in the view model scope. Until the first value arrives, collectors see
 * NotAuthorisedState with loggedIn false.
 */
package aisummary;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.modules.FlowBuilder;
import app.modules.RouterFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class AiSummaryViewModel extends ViewModel {
    public final StateFlow state;

    public AiSummaryViewModel(FlowBuilder browser) {
        state = FlowKt.stateIn(new RouterFlow(browser.state, 1), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), new NotAuthorisedState(false));
    }
}
