/*
 * Keeps the suspended state of FlowStepHandler.emit between resumptions.
 */
package app.modules;

import app.coroutines.FlowStepHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchBookmarksResult extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowStepHandler handler;

    public FetchBookmarksResult(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.handler = flowStepHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption without disturbing the step number in the lower
        // bits of label.
        this.label |= Integer.MIN_VALUE;
        // Calls emit again with a null value and this continuation; result carries the value being
        // resumed with.
        return this.handler.emit(null, this);
    }
}
