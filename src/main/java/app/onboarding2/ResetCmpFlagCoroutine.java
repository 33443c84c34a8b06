/*
 * Suspend lambda that clears the CMP request. It sets cmpRequested to false on its view model and
 * writes false into errorState, which screens see through errorFlow. invoke casts its first
 * argument to Unit, then builds a new instance and runs it at once without suspending.
 */
package app.onboarding2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetCmpFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingViewModel2 viewModel;

    public ResetCmpFlagCoroutine(OnboardingViewModel2 onboardingViewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetCmpFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetCmpFlagCoroutine) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        OnboardingViewModel2 viewModel = this.viewModel;
        // Example: after loadCmp has set cmpRequested to true, and with errorState holding true,
        // one run leaves both false.
        viewModel.cmpRequested = false;
        Boolean flag = Boolean.FALSE;
        MutableStateFlow errorState = viewModel.errorState;
        errorState.getClass();
        errorState.setValue(flag);
        return Unit.INSTANCE;
    }
}
