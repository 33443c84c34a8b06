/*
 * Keeps the suspended state of FlowStepHandler.emit so that call can resume.
 */
package app.modules;

import app.coroutines.FlowStepHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveBookmarksResult extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowStepHandler handler;

    public SaveBookmarksResult(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.handler = flowStepHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resumption; the step number stays in the lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        // Calls emit again with a null value and this continuation; result holds the awaited
        // value.
        return this.handler.emit(null, this);
    }
}
