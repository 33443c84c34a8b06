/*
 * Holds the last result and resume label for FlowStepHandler.emit. On resume it flags the label
 * and re-enters emit with a null value and this continuation.
 */
package app.sync.flow;

import app.coroutines.FlowStepHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public final FlowStepHandler delegate;
    public StoreContinuation(FlowStepHandler flowStepHandler, Continuation continuation) {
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
