/*
 * Holds the suspended state of ViewFlowCollector.emit, which is the value it resumes with and an
 * int label.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final ViewFlowCollector collector;
    public Object result;
    public int label;

    public ResumeContinuation(ViewFlowCollector viewFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = viewFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit of label set, emit is re-entered with null, so the real value must be
        // read from result.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
