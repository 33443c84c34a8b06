/*
 * Two-argument suspend lambda that builds a new MutableStateFlow each time it runs, so callers
 * never share one flow.
 */
package app.flow3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

/**
 * Ignores its argument and returns a MutableStateFlow holding FailureValue.CLOSED.
 */
public final class CompletedFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    public CompletedFunction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(FailureValue.CLOSED);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // create drops the value and invokeSuspend is resumed with Unit, so throwOnFailure never
        // throws here and the argument has no effect.
        return ((CompletedFunction) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity is fixed at 2 here, whatever arity the current instance was built with.
        return new CompletedFunction(2, continuation);
    }
}
