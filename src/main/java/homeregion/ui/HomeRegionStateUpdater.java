/*
 * Suspend lambda that takes one ShowDialogEffect and reduces it into a RegionDialogViewModel's
 * state through a DispatchFunction. create makes a copy holding the effect, and invoke runs that
 * copy's body once and returns Unit without suspending.
 */
package homeregion.ui;

import app.onboarding2.RegionDialogViewModel;

import app.readonly.collections.DispatchFunction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeRegionStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final RegionDialogViewModel repository;

    public HomeRegionStateUpdater(RegionDialogViewModel regionDialogViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = regionDialogViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeRegionStateUpdater homeregionstateupdater = new HomeRegionStateUpdater(this.repository, continuation);
        homeregionstateupdater.state = obj;
        return homeregionstateupdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke casts its first argument to ShowDialogEffect, so any other type fails with
        // ClassCastException before reduceState is called.
        HomeRegionStateUpdater updater = (HomeRegionStateUpdater) create((ShowDialogEffect) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ShowDialogEffect showDialogEffect = (ShowDialogEffect) this.state;
        // The effect is read from the copy's state field, so each invocation reduces only the
        // effect it was created with.
        this.repository.reduceState(new DispatchFunction(19, showDialogEffect));
        return Unit.INSTANCE;
    }
}
