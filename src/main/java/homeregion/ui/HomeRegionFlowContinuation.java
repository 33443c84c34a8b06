/*
 * Continuation that lets the SuspendStateMachine's emit suspend and resume, keeping the resumed
 * result and a label.
 */
package homeregion.ui;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeRegionFlowContinuation extends ContinuationImpl {
    public final SuspendStateMachine flow;
    public int label;
    public Object result;

    public HomeRegionFlowContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.flow = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls emit again on the same flow object with a null
        // value and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
