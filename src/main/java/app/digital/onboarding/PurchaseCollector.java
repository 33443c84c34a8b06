/*
 * Suspend lambda that receives a DigitalPurchaseState and hands it to the view model's setState,
 * wrapped in CaseDispatchLambda with code 15. create keeps the state on a fresh instance and
 * invoke runs it straight away, so nothing suspends.
 */
package app.digital.onboarding;

import app.callbacks.CaseDispatchLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PurchaseCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final DtaViewModel viewModel;

    public PurchaseCollector(DtaViewModel dtaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dtaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PurchaseCollector purchaseCollector = new PurchaseCollector(this.viewModel, continuation);
        purchaseCollector.state = obj;
        return purchaseCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast makes any other state type fail with ClassCastException before create runs.
        PurchaseCollector purchaseCollector = (PurchaseCollector) create((DigitalPurchaseState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        purchaseCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DigitalPurchaseState digitalPurchaseState = (DigitalPurchaseState) this.state;
        // setState gets a function object rather than the state itself; StateCollector uses the
        // same wrapper with code 14 for any BaseSubscriptionState.
        this.viewModel.setState(new CaseDispatchLambda(15, digitalPurchaseState));
        return Unit.INSTANCE;
    }
}
