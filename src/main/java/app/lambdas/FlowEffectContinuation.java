/*
 * OnboardingCollector uses this continuation frame to resume its emit. invokeSuspend stores the
 * resumed result, sets bit 31 of label, and calls emit again with a null value and this frame.
 */
package app.lambdas;

import app.onboarding2.OnboardingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEffectContinuation extends ContinuationImpl {
	public final OnboardingCollector owner;

	public FlowEffectContinuation(OnboardingCollector owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Setting bit 31 makes label negative; for example, 0 becomes Integer.MIN_VALUE.
		label |= (1 << 31);
		return owner.emit(null, this);
	}

	public Object result;
	public int label;
}
