package app.navigation;

import kotlinx.coroutines.flow.SharingStarted;

import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.flow.StateFlow;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelKt;

import app.di.modules.DispatchLambda;

import app.navigation.domain.NavigationRepository;

import app.navigation.domain.NavigationTabsUseCase;

import app.navigation4.NavigationSource;

import app.result.LoadingResult;

import app.result.ResultOrigin;

import flows.SwitchingFlow;

import kotlin.Unit;

public final class NavigationViewModel extends ViewModel {
    public final NavigationRepository repository;
    public final StateFlow state;

    public NavigationViewModel(NavigationTabsUseCase tabsUseCase, NavigationRepository repository) {
        this.repository = repository;
        NavigationSource navigationSource = tabsUseCase.source;
        int requestDefaults = qh.j_2.e;
        qh.j_2 request = qh.d_2.a(Unit.INSTANCE, false);
        // Starts as a Remote LoadingResult until the tab stream emits; stateIn runs it in the view
        // model scope, so it stops when the view model is cleared.
        this.state = FlowKt.stateIn(new SwitchingFlow(navigationSource.store.stream(request), 18, new DispatchLambda(1)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getLazily(), new LoadingResult(ResultOrigin.Remote, null));
    }
}
