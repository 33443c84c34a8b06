/*
 * Continuation for the suspending OnboardingCase.invoke call. It keeps the resumed result and the
 * label, and on resumption calls invoke on the owner again with null and itself, so the step
 * continues from its label.
 */
package epaper.pages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import onboarding.OnboardingCase;

public final class StoreContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OnboardingCase owner;

    public StoreContinuation(OnboardingCase onboardingCase, Continuation continuation) {
        super(continuation);
        this.owner = onboardingCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
