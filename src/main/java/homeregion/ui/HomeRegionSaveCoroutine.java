/*
 * Suspend lambda that asks a RegionDialogViewModel to fetch regions within the scope it is invoked
 * with. create copies the lambda and stores that scope, and invoke runs the body once and returns
 * Unit. fetchRegions is called without suspending here, so invoke never waits on it.
 */
package homeregion.ui;

import app.onboarding2.RegionDialogViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class HomeRegionSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final RegionDialogViewModel repository;

    public HomeRegionSaveCoroutine(RegionDialogViewModel regionDialogViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = regionDialogViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeRegionSaveCoroutine scData = new HomeRegionSaveCoroutine(this.repository, continuation);
        scData.scope = obj;
        return scData;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        HomeRegionSaveCoroutine repository = (HomeRegionSaveCoroutine) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        repository.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before fetchRegions is reached.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // fetchRegions gets the invoking scope directly rather than a scope owned by this object.
        this.repository.fetchRegions(coroutineScope);
        return Unit.INSTANCE;
    }
}
