/*
 * Holds the suspended state of SuspendStateMachine.emit, which is the value it resumes with and an
 * int label.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutine.SuspendStateMachine;

public final class FlowContinuation extends ContinuationImpl {
    public final SuspendStateMachine stateMachine;
    public Object result;
    public int label;

    public FlowContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.stateMachine = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters emit with a null value and this continuation,
        // so emit has to read the resumed value from result.
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.emit(null, this);
    }
}
