/*
 * Suspension frame for SuspendStateMachine.emit. Resuming saves the incoming result and ORs the
 * top bit into label. It then re-enters emit with a null value and this frame, and hands back
 * whatever emit returns.
 */
package app.continuation;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine machine;

    public SaveContinuation(SuspendStateMachine machine, Continuation continuation) {
        super(continuation);
        this.machine = machine;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.machine.emit(null, this);
    }
}
