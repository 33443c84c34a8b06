/*
 * Combines two Boolean values into one result as a three-argument suspend function: invoke unboxes
 * the pair into a fresh instance, and that instance's body returns the answer at once.
 */
package app.main.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

public final class RegionEnabledPredicate extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean firstFlag;
    public boolean secondFlag;

    public RegionEnabledPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean first = this.firstFlag;
        boolean second = this.secondFlag;
        // True only when the first flag is false and the second is true; for example (false, true)
        // gives true, while (true, true) and (false, false) give false.
        return Boolean.valueOf(!first && second);
    }

    @Override
    public final Object invoke(Object value, Object other, Object completion) {
        boolean firstValue = ((Boolean) value).booleanValue();
        boolean secondValue = ((Boolean) other).booleanValue();
        // A new instance per call keeps the flags of separate calls apart, and the third argument
        // becomes its continuation.
        RegionEnabledPredicate regionEnabledPredicate = new RegionEnabledPredicate(3, (Continuation) completion);
        regionEnabledPredicate.firstFlag = firstValue;
        regionEnabledPredicate.secondFlag = secondValue;
        return regionEnabledPredicate.invokeSuspend(Unit.INSTANCE);
    }
}
