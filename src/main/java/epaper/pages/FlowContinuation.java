/*
 * Continuation for the suspending FlowStepHandler.emit call: it keeps the step's resumed result
 * and its label between suspensions.
 */
package epaper.pages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.coroutines.FlowStepHandler;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowStepHandler owner;

    public FlowContinuation(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.owner = flowStepHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed through this continuation
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with a null value and this continuation, so it can read result and
        // label and continue from where it paused.
        return this.owner.emit(null, this);
    }
}
