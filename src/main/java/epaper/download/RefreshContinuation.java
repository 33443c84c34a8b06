/*
 * Holds the result and label of a suspended SuspendStateMachine emit; invokeSuspend records the
 * incoming value, sets the label's sign bit and re-enters emit.
 */
package epaper.download;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link SuspendStateMachine#invoke}. */
public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public RefreshContinuation(SuspendStateMachine leafResolver, Continuation continuation) {
        super(continuation);
        this.owner = leafResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever emit returns, including the suspension marker, goes straight back to the
        // caller.
        return this.owner.emit(null, this);
    }
}
