/*
 * Holds the suspended state of MappingFlowCollector.emit, which is the value it resumes with and
 * an int label.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final MappingFlowCollector collector;
    public Object result;
    public int label;

    public SuspendContinuation(MappingFlowCollector mappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and calls emit again with null, so emit must take the resumed
        // value from result.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
