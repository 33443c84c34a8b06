/*
 * Suspend state for a SuspendStateMachine; resuming stores the result, flags the label and
 * re-enters the owner's emit with a null value.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link SuspendStateMachine#invoke}. */
public final class TileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public TileContinuation(SuspendStateMachine tileDispatcher, Continuation continuation) {
        super(continuation);
        this.owner = tileDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets emit tell a resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
