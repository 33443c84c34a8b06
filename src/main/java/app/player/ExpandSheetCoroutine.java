/*
 * A coroutine body that fully expands the player sheet by setting its slide offset to 1.0. It
 * never suspends: invoke builds a fresh copy through create, runs the body at once and returns
 * unit.
 */
package app.player;

import app.lazy.UnitObject;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ExpandSheetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerSheet viewModel;

    public ExpandSheetCoroutine(PlayerSheet viewModel, kotlin.coroutines.Continuation observer) {
        super(2, observer);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExpandSheetCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object unit, Object obj) {
        // The unit argument is cast to check its type, but create ignores it; only the
        // continuation is carried into the copy.
        ExpandSheetCoroutine continuation = (ExpandSheetCoroutine) create((UnitObject) unit, (kotlin.coroutines.Continuation) obj);
        UnitObject defaultUnit = UnitObject.INSTANCE;
        continuation.invokeSuspend(defaultUnit);
        return defaultUnit;
    }

    @Override
    public final Object invokeSuspend(Object defaultState) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before the view model is touched.
        ResultKt.throwOnFailure(defaultState);
        viewModel.setSlideOffset(1.0f);
        return UnitObject.INSTANCE;
    }
}
