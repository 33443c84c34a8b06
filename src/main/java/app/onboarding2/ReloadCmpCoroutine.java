/*
 * Suspend lambda that re-requests the CMP dialog with reloading on by calling
 * requestCmpDialog(true) on its view model. invoke builds a fresh instance through create and runs
 * it to the end without suspending. The first argument is ignored, so any value, including null,
 * is accepted.
 */
package app.onboarding2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReloadCmpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel2 viewModel;

    public ReloadCmpCoroutine(OnboardingViewModel2 onboardingViewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadCmpCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadCmpCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from the resume is rethrown here, before the request is made.
        ResultKt.throwOnFailure(obj);
        this.viewModel.requestCmpDialog(true);
        return Unit.INSTANCE;
    }
}
