/*
 * Action that refreshes navigation data by launching a RefreshCoroutine for the fragment's
 * NavigationViewModel in that view model's scope; both kind branches do the same thing. Because
 * the scope belongs to the view model, the refresh is cancelled when the view model is cleared
 * rather than when the fragment's view goes away.
 */
package app.navigation;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment;

import kotlin.Lazy;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class TabSyncAction implements Function0 {
    public final int kind;
    public final NavigationTabFragment fragment;

    public TabSyncAction(NavigationTabFragment navigationTabFragment, int i) {
        this.kind = i;
        this.fragment = navigationTabFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading the Lazy holder creates the view model on first use, so invoking this
                // action can be what instantiates it.
                NavigationViewModel vm = (NavigationViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
                // If the view model is null, getClass() throws NullPointerException here, before
                // any coroutine is launched.
                vm.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshCoroutine(vm, null));
                return Unit.INSTANCE;
            default:
                NavigationViewModel vm2 = (NavigationViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
                vm2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshCoroutine(vm2, null));
                return Unit.INSTANCE;
        }
    }
}
