/*
 * Suspend state for FlowStepHandler.emit; resuming keeps the delivered result, sets the label's
 * sign bit and calls emit again with a null value and this object.
 */
package epaper.download;

import app.coroutines.FlowStepHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link FlowStepHandler#emit}. */
public final class FetchEditionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowStepHandler owner;

    public FetchEditionContinuation(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.owner = flowStepHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label marks this call to emit as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
