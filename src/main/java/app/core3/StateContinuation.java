/*
 * Continuation frame for FallbackFlowCollector.emit, storing the downstream collector, the resumed
 * result and the state label so emit can continue where it suspended.
 */
package app.core3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public FlowCollector collector;

    public final FallbackFlowCollector fallbackCollector;

    public StateContinuation(FallbackFlowCollector fallbackFlowCollector, Continuation continuation) {
        super(continuation);
        this.fallbackCollector = fallbackFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with a null value and resumes from the state in this frame, which the
        // sign bit on label marks.
        return this.fallbackCollector.emit(null, this);
    }
}
