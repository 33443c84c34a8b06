/*
 * Resume state for SuspendStateMachine.emit. It stores the incoming result, sets the sign bit of
 * label and calls emit again with a null value and itself.
 */
package app.player;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HeightResumeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendStateMachine owner;

    public HeightResumeContinuation(SuspendStateMachine owner, kotlin.coroutines.Continuation backForwardCache) {
        super(backForwardCache);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object defaultState) {
        result = defaultState;
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
