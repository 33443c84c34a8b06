/*
 * Suspend lambda that receives any BaseSubscriptionState and passes it to the view model's
 * setState, wrapped in CaseDispatchLambda with code 14. create stores the value on a fresh
 * instance, and invoke runs it at once and returns Unit without suspending.
 */
package app.digital.onboarding;

import app.callbacks.CaseDispatchLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final DtaViewModel viewModel;

    public StateCollector(DtaViewModel dtaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dtaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateCollector stateCollector = new StateCollector(this.viewModel, continuation);
        stateCollector.value = obj;
        return stateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any subtype of BaseSubscriptionState is accepted, including DigitalPurchaseState; other
        // types fail with ClassCastException.
        StateCollector stateCollector = (StateCollector) create((BaseSubscriptionState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseSubscriptionState baseSubscriptionState = (BaseSubscriptionState) this.value;
        // PurchaseCollector uses the same wrapper with code 15, so the two paths differ only in
        // the number passed.
        this.viewModel.setState(new CaseDispatchLambda(14, baseSubscriptionState));
        return Unit.INSTANCE;
    }
}
