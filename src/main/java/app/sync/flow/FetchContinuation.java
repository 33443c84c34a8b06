/*
 * Resumption state for FlowStepHandler.emit. It records the result, marks the label as resumed and
 * calls emit again with a null value and itself.
 */
package app.sync.flow;

import app.coroutines.FlowStepHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final FlowStepHandler delegate;
    public FetchContinuation(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.delegate = flowStepHandler;
    }
    public Object result;
    public int label;
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
