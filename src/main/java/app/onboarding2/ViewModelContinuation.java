/*
 * Continuation that, on resume, keeps the incoming value in result. It then calls
 * OnboardingStartHandler.handle again with null as the first argument and itself as the
 * continuation.
 */
package app.onboarding2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {

    public Object result;

    /**
     * label carries the state between calls into handle; invokeSuspend changes only its top bit.
     */
    public int label;

    public final OnboardingStartHandler owner;

    public ViewModelContinuation(OnboardingStartHandler viewModelOnboardingStartFragment, Continuation continuation) {
        super(continuation);
        owner = viewModelOnboardingStartFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flags the continuation as resumed so the suspending call picks up the result
        label |= 0x80000000;
        return owner.handle(null, this);
    }
}
