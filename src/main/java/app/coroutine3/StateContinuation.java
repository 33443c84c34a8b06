/*
 * Carries the state of a suspended SuspendStateMachine.emit call. On resumption, invokeSuspend
 * stores the result and calls emit again with this same object as its continuation.
 */
package app.coroutine3;

import app.coroutine.SuspendStateMachine;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public final SuspendStateMachine handler;
    public Object result;

    public StateContinuation(SuspendStateMachine handler, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing 0x80000000 sets the sign bit, which makes label negative while keeping its lower
        // bits.
        this.label |= 0x80000000;
        return handler.emit(null, this);
    }
}
