/*
 * Continuation frame for SuspendStateMachine.emit, keeping the resumed result and label so emit
 * can pick up after a suspension point.
 */
package app.coroutine2;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SuspendStateMachine stateMachine;

    public ResolveContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.stateMachine = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // emit receives null here and takes its progress from this frame, whose sign bit was just
        // set.
        return this.stateMachine.emit(null, this);
    }
}
