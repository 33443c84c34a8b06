/*
 * Continuation for StateCollector.f that saves the resume value and re-enters f with itself,
 * setting the top bit of label first.
 */
package ui.settings2;

import app.dispatch.StateCollector;

public final class SuspendCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Holds the value or failure delivered on resumption, reachable through this continuation.
     */
    public Object result;
    public final StateCollector owner;
    public int label;

    public SuspendCallContinuation(StateCollector flow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed so it continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return owner.f(null, this);
    }
}
