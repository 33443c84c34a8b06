/*
 * A suspend lambda that takes one Boolean and hands it back as its result. create stores the
 * argument in the enabled field of a new instance. invoke unboxes the argument, builds that
 * instance and runs invokeSuspend at once. invokeSuspend returns the stored flag without
 * suspending.
 */
package aisummary2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;

    public BooleanSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The new instance always uses arity 2, whatever arity the original was built with.
        BooleanSuspendLambda lambda = new BooleanSuspendLambda(2, completion);
        // A non-Boolean argument fails here with ClassCastException; a null fails on unboxing.
        lambda.enabled = (Boolean) value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean flag = (Boolean) value;
        // Unboxing a null argument throws NullPointerException here, before any instance is
        // created.
        flag.booleanValue();
        return ((BooleanSuspendLambda) create(flag, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Autoboxed back to Boolean, since invokeSuspend returns Object.
        return enabled;
    }
}
