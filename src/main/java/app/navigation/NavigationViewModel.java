/*
 * View model that exposes the navigation tabs as a StateFlow of results. At construction it
 * streams a cached read from the tab source's Store, maps the stream through
 * StoreResults.toResults with an identity transform, and shares it in the view-model scope. It
 * also keeps the NavigationRepository it is given.
 */
package app.navigation;

import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.StateFlow;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelKt;

import app.result.StoreResults;

import app.navigation.domain.NavigationRepository;

import app.navigation.domain.NavigationTabsUseCase;

import app.navigation4.NavigationSource;

import app.result.LoadingResult;

import app.result.Origin;

import org.mobilenativefoundation.store.store5.StoreReadRequest;

import kotlin.Unit;

public final class NavigationViewModel extends ViewModel {
    public final NavigationRepository repository;
    public final StateFlow state;

    public NavigationViewModel(NavigationTabsUseCase tabsUseCase, NavigationRepository repository) {
        this.repository = repository;
        NavigationSource navigationSource = tabsUseCase.source;
        // Unit is the read key because the tab store takes no parameter. Passing false as the
        // refresh flag lets a cached value be served without forcing a fetch.
        StoreReadRequest request = StoreReadRequest.Companion.cached(Unit.INSTANCE, false);
        // With Lazily sharing, the upstream starts only when the first subscriber arrives and
        // stays active in viewModelScope after that. Until a value comes, collectors see a
        // LoadingResult with Origin.Remote and a null second argument.
        this.state = FlowKt.stateIn(StoreResults.toResults(navigationSource.store.stream(request), tabs -> tabs), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getLazily(), new LoadingResult(Origin.Remote, null));
    }
}
