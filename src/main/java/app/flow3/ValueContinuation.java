/*
 * Suspension frame for the SuspendStateMachine held in source. Resuming records the result and
 * sets the top bit of label. It then calls emit with null and this frame, returning its result.
 */
package app.flow3;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine source;

    public ValueContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.source = suspendStateMachine;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
