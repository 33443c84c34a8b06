/*
 * Suspend lambda that, once invoked in a coroutine scope, starts collecting region settings for a
 * HomeRegionViewModel and then returns. It combines regionFlow from regionSettings with the view
 * model's viewModelScope field through RegionSelectionContinuation. It then wraps that in a
 * SwitchingFlow together with HomeRegionEventCoroutine and launches the result. create keeps the
 * invoking scope in scope, and invoke runs the body once and returns Unit.
 */
package homeregion.ui;

import kotlinx.coroutines.flow.FlowKt;

import app.epaper.settings.RegionSelectionContinuation;

import flows.SwitchingFlow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import notes.NoteEditorViewModel;

public final class HomeRegionRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final HomeRegionViewModel settings;

    public HomeRegionRefreshCoroutine(HomeRegionViewModel homeRegionViewModel, Continuation continuation) {
        super(2, continuation);
        this.settings = homeRegionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeRegionRefreshCoroutine homeregionrefreshcoroutine = new HomeRegionRefreshCoroutine(this.settings, continuation);
        homeregionrefreshcoroutine.scope = obj;
        return homeregionrefreshcoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The scope given to invoke is stored by create and later handed to launchIn, so
        // collection is cancelled along with that scope.
        HomeRegionRefreshCoroutine homeregionrefreshcoroutine = (HomeRegionRefreshCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        homeregionrefreshcoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before any collection starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // The region settings flow feeds HomeRegionEventCoroutine, which reduces each emitted
        // state into the view model. The launching coroutineScope is passed on to FlowKt.launchIn.
        FlowKt.launchIn(new SwitchingFlow(FlowKt.combine(((NoteEditorViewModel) this.settings.regionSettings).regionFlow(), this.settings.viewModelScope, new RegionSelectionContinuation(this.settings, null, 6)), 10, new HomeRegionEventCoroutine(this.settings, null)), coroutineScope);
        // launchIn returns a Job without waiting, so this body ends at once while collection goes
        // on in the scope.
        return Unit.INSTANCE;
    }
}
