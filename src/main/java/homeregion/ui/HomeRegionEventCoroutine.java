/*
 * Suspend lambda that takes one HomeRegionUiState and hands it to the view model's reduceState,
 * wrapped in a DispatchFunction. create makes a copy that holds the state as event, and invoke
 * builds that copy, runs its body once and returns Unit. The body never suspends, so the reduce
 * finishes inside invoke.
 */
package homeregion.ui;

import app.readonly.collections.DispatchFunction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeRegionEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final HomeRegionViewModel settings;

    public HomeRegionEventCoroutine(HomeRegionViewModel homeRegionViewModel, Continuation continuation) {
        super(2, continuation);
        this.settings = homeRegionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeRegionEventCoroutine coroutine = new HomeRegionEventCoroutine(this.settings, continuation);
        coroutine.event = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The state goes to a fresh copy made by create, not to this instance, so no two emissions
        // share one event field.
        HomeRegionEventCoroutine regionEventCoroutine = (HomeRegionEventCoroutine) create((HomeRegionUiState) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        regionEventCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is reduced.
        ResultKt.throwOnFailure(obj);
        HomeRegionUiState uiState = (HomeRegionUiState) this.event;
        this.settings.reduceState(new DispatchFunction(18, uiState));
        return Unit.INSTANCE;
    }
}
