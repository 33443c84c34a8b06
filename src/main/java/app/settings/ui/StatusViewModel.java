/*
 * A view model that keeps a nullable state flow, starting at null, and exposes a read-only view of
 * it. The constructor launches two coroutines in viewModelScope, each given this view model. They
 * start as soon as the object is built.
 */
package app.settings.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import flows.SettingsStore;

public final class StatusViewModel extends ViewModel {
    public final MutableStateFlow state;
    public final StateFlow exposedState;
    public final SettingsStore source;

    public StatusViewModel(SettingsStore source) {
        // Assigned before the launches, so the coroutines that receive this see a source already
        // set.
        this.source = source;
        this.state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        // Views of the same flow: writes to state show up in exposedState.
        this.exposedState = FlowKt.asStateFlow(state);
        // Coroutines launched in viewModelScope are cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EditionIdCollector(this));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendEmitter(this));
    }
}
