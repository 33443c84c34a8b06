/*
 * Five-argument suspend lambda that merges a boolean flag, a BackButtonStateReceived, an enabled
 * boolean and an Integer count into a new DtaState. Invoke stores the four values on a fresh
 * instance. invokeSuspend then copies the view model's current DtaState with them, keeping
 * disablePaywall from the current state.
 */
package app.digital.onboarding;

import app.lambdas.BackButtonStateReceived;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FlowCombiner extends SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public BackButtonStateReceived filters;
    public Integer count;
    public boolean enabled;
    public boolean flag;
    public final DtaViewModel owner;

    public FlowCombiner(DtaViewModel dtaViewModel, Continuation continuation) {
        super(5, continuation);
        this.owner = dtaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // currentState is read twice; if the state changes between the reads, disablePaywall comes
        // from the later one.
        return ((DtaState) this.owner.currentState()).copy(this.filters, this.enabled, this.flag, ((DtaState) this.owner.currentState()).getDisablePaywall(), this.count);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Argument order differs from copy's: the first argument becomes flag and the third
        // becomes enabled, while copy takes enabled before flag. A null Boolean throws on
        // unboxing.
        boolean flag = (Boolean) obj;
        BackButtonStateReceived backButtonState = (BackButtonStateReceived) obj2;
        boolean enabled = (Boolean) obj3;
        Integer num = (Integer) obj4;
        Continuation continuation = (Continuation) obj5;
        FlowCombiner flowCombiner = new FlowCombiner(this.owner, continuation);
        flowCombiner.flag = flag;
        flowCombiner.filters = backButtonState;
        flowCombiner.enabled = enabled;
        flowCombiner.count = num;
        return flowCombiner.invokeSuspend(Unit.INSTANCE);
    }
}
