/*
 * FlowStepHandler uses this continuation frame to resume emit. invokeSuspend keeps the resumed
 * result, sets bit 31 of label, and re-enters emit with null and itself.
 */
package app.lambdas;

import app.coroutines.FlowStepHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowResultContinuation extends ContinuationImpl {
	public final FlowStepHandler owner;

	public FlowResultContinuation(FlowStepHandler owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Bit 31 turns label negative; for example, 2 becomes Integer.MIN_VALUE + 2.
		label |= (1 << 31);
		return owner.emit(null, this);
	}

	public Object result;
	public int label;
}
