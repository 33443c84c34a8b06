/*
 * Exposes two settings streams for the region screen: store is the ConsentProvider's flow for
 * SettingsKey.REGION, and systemProperty turns the HomeRegionSettings data flow into a StateFlow.
 */
package app.main.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import notes.DataSource;
import app.homeregion.data.HomeRegionSettings;

import app.di4.ConsentProvider;
import app.di4.SettingsKey;

import kotlinx.coroutines.flow.SharingStarted;

public final class RegionViewModel extends ViewModel {
    public final DataSource source;
    public final ConsentProvider state;
    public final Flow store;
    public final StateFlow systemProperty;

    /**
     * dataSource must be a HomeRegionSettings, or the cast below throws ClassCastException.
     */
    public RegionViewModel(DataSource dataSource, ConsentProvider consentProvider) {
        this.source = dataSource;
        this.state = consentProvider;
        this.store = consentProvider.observe(SettingsKey.REGION);
        // Started eagerly in viewModelScope, the flow is collected from construction until the
        // view model is cleared, and it reads null until the first value arrives.
        this.systemProperty = FlowKt.stateIn(((HomeRegionSettings) dataSource).observeData(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
    }
}
