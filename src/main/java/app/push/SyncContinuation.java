/*
 * Resume point for SuspendStateMachine.emit: when resumed, invokeSuspend saves the value in
 * result, sets the sign bit of label, and re-enters owner.emit with a null first argument and
 * itself.
 */
package app.push;

import app.coroutine.SuspendStateMachine;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public SyncContinuation(SuspendStateMachine owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
