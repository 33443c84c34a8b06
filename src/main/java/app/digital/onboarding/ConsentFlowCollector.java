/*
 * Suspend lambda that asks the billing layer to refresh access each time it is invoked with a
 * BaseSubscriptionState. It ignores the state value itself. It reaches through the view model's
 * repository to the BillingAccessManager, builds a RefreshBillingAccessTask with an empty list,
 * and launches it in the manager's own scope. The launch is not awaited, so invoke returns Unit
 * before the refresh finishes.
 */
package app.digital.onboarding;

import app.billing.BillingAccessManager;
import app.billing.RefreshBillingAccessTask;
import app.dta.repository.DtaRepository;
import app.dta.repository.DtaRepositoryImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConsentFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DtaViewModel viewModel;

    public ConsentFlowCollector(DtaViewModel dtaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = dtaViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConsentFlowCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create keeps only the view model, so the cast checks the argument's type but drops its
        // value; each invocation runs on a fresh instance.
        ConsentFlowCollector consentFlowCollector = (ConsentFlowCollector) create((BaseSubscriptionState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        consentFlowCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DtaRepository repository = this.viewModel.repository;
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        // The cast requires the repository to be a DtaRepositoryImpl; any other DtaRepository
        // implementation throws ClassCastException here.
        BillingAccessManager billingAccessManager = ((DtaRepositoryImpl) repository).billingAccessManager;
        RefreshBillingAccessTask task = new RefreshBillingAccessTask(billingAccessManager, emptyList, null);
        // Launching in billingAccessManager.scope ties the refresh to that scope rather than to
        // the caller, and CoroutineStart.DEFAULT schedules it without waiting.
        kotlinx.coroutines.BuildersKt.launch(billingAccessManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
