/*
 * A resumption frame for OnboardingCollector's emit. invokeSuspend records the incoming result,
 * sets bit 31 of label, and calls emit with null and this same frame.
 */
package app.lambdas;

import app.onboarding2.OnboardingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowStateContinuation extends ContinuationImpl {
	public final OnboardingCollector owner;

	public FlowStateContinuation(OnboardingCollector owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// The OR sets bit 31 and keeps the lower bits; for example, 1 becomes Integer.MIN_VALUE +
		// 1.
		label |= (1 << 31);
		return owner.emit(null, this);
	}

	public Object result;
	public int label;
}
