/*
 * Gathers the streams the start screen reads: a StateFlow of HomeRegionSettings data, a
 * connectivity SharedFlow and the ConsentProvider flow for SettingsKey.START, plus the TrackerImpl
 * kept as bagFactory.
 */
package app.main.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import device.services.ConnectivityFlowProvider;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import notes.DataSource;
import app.homeregion.data.HomeRegionSettings;

import app.di4.ConsentProvider;
import app.di4.SettingsKey;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

import app.tracking.TrackerImpl;

public final class StartViewModel extends ViewModel {
    public final TrackerImpl bagFactory;
    public final SharedFlow buyLicenseSource;
    public final ConsentProvider state;
    public final Flow store;
    public final StateFlow systemProperty;

    public StartViewModel(DataSource dataSource, ConsentProvider consentProvider, ConnectivityFlowProvider connectivityFlowProvider, TrackerImpl tracker) {
        this.state = consentProvider;
        this.bagFactory = tracker;
        // dataSource must be a HomeRegionSettings, or the cast throws ClassCastException; the flow
        // is shared eagerly in viewModelScope and reads null until the first value.
        this.systemProperty = FlowKt.stateIn(((HomeRegionSettings) dataSource).observeData(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
        // Built once here, so every reader of this view model shares the same connectivity flow.
        this.buyLicenseSource = connectivityFlowProvider.buildConnectivityFlow();
        this.store = consentProvider.observe(SettingsKey.START);
    }
}
