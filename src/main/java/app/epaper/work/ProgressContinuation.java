/*
 * Resumption state for SuspendStateMachine.emit. It records the result and resume label, then
 * calls emit again with a null value and itself, so emit continues where it suspended.
 */
package app.epaper.work;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressContinuation extends ContinuationImpl {
    public final SuspendStateMachine delegate;
    public ProgressContinuation(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.delegate = suspendStateMachine;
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
