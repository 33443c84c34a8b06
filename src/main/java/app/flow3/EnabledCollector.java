/*
 * Two-argument suspend lambda that runs without suspending. Each run builds a fresh copy via
 * create that shares the same deferred and flag, and the passed value is ignored.
 */
package app.flow3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;

/**
 * Completes collector with Unit only when enabled is true.
 */
public final class EnabledCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final CompletableDeferred collector;

    public EnabledCollector(CompletableDeferred sink, Continuation continuation, boolean enabled) {
        super(2, continuation);
        this.enabled = enabled;
        collector = sink;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value is dropped; only the deferred and the enabled flag carry over to the copy.
        return new EnabledCollector(collector, continuation, enabled);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        // A CompletableDeferred completes only once, so a later run with enabled true returns
        // false from complete and changes nothing.
        if (enabled) {
            collector.complete(unit);
        }
        return unit;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        EnabledCollector zipSuspendFunction = (EnabledCollector) create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, since it is always Unit here.
        zipSuspendFunction.invokeSuspend(unit);
        return unit;
    }
}
