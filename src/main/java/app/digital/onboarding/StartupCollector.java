/*
 * Suspend lambda over a PointerInputScope whose body does nothing: it only rethrows a failed
 * resume result and returns Unit. invoke builds a fresh instance through create for each call, so
 * the pointer scope passed in is ignored.
 */
package app.digital.onboarding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartupCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartupCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-PointerInputScope argument fails here with ClassCastException.
        StartupCollector startupCollector = (StartupCollector) create((androidx.compose.ui.input.pointer.PointerInputScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startupCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    /**
     * The arity is passed through unchanged; create always uses 2 to match the two-argument
     * invoke.
     */
    public StartupCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
