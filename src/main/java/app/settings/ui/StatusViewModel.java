package app.settings.ui;

import Nf.E_2;
import Qf.B0_2;
import Qf.O0;
import Qf.v0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Y_2;
import flows.SettingsStore;

public final class StatusViewModel extends ViewModel {
    public final O0 state;
    public final v0_2 exposedState;
    public final SettingsStore source;

    public StatusViewModel(SettingsStore source) {
        this.source = source;
        this.state = B0_2.c(null);
        this.exposedState = new v0_2(state);
        // Both coroutines start as soon as the view model is built, before any UI collects
        // exposedState.
        E_2.z(Y_2.j(this), null, null, new EditionIdCollector(this, null), 3);
        E_2.z(Y_2.j(this), null, null, new SuspendEmitter(this, null), 3);
    }
}
