/*
 * Suspend lambda that receives a DtaState and forwards it to the view model's reduceState, wrapped
 * in SwitchLambda with code 23. Each invoke creates a fresh instance holding the state and runs it
 * immediately without suspending.
 */
package app.digital.onboarding;

import app.dispatch.SwitchLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateChangeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final DtaViewModel viewModel;

    public StateChangeCollector(DtaViewModel dtaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dtaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateChangeCollector stateChangeCollector = new StateChangeCollector(this.viewModel, continuation);
        stateChangeCollector.state = obj;
        return stateChangeCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a DtaState fails here with ClassCastException.
        StateChangeCollector stateChangeCollector = (StateChangeCollector) create((DtaState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stateChangeCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DtaState dtaState = (DtaState) this.state;
        // Unlike PurchaseCollector and StateCollector, which call setState, this collector goes
        // through reduceState.
        this.viewModel.reduceState(new SwitchLambda(23, dtaState));
        return Unit.INSTANCE;
    }
}
