/*
 * Suspend lambda whose first argument is a throwable. When that throwable is non-null, it sets the
 * owning view model's loadingState to CmpLoadState.ERROR. A null throwable leaves the state
 * unchanged. invoke builds a fresh instance through create, which stores the argument in error,
 * and then runs invokeSuspend once without suspending.
 */
package app.onboarding2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CmpErrorHandlingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object error;

    public final OnboardingViewModel2 owner;

    public CmpErrorHandlingCoroutine(OnboardingViewModel2 viewModelOnboardingStartAuthViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModelOnboardingStartAuthViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CmpErrorHandlingCoroutine coroutine = new CmpErrorHandlingCoroutine(this.owner, continuation);
        coroutine.error = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to Throwable throws ClassCastException for any non-null argument of another
        // type.
        return ((CmpErrorHandlingCoroutine) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from the resume is rethrown here, before error is read.
        ResultKt.throwOnFailure(obj);
        Throwable th = (Throwable) this.error;
        if (th != null) {
            this.owner.loadingState.setValue(CmpLoadState.ERROR);
        }
        return Unit.INSTANCE;
    }
}
