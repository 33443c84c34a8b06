/*
 * Suspend state for a SuspendStateMachine; on resume it saves the delivered value, sets label bit
 * 31 and hands control back to the owner's emit.
 */
package epaper.download;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link SuspendStateMachine#invoke}. */
public final class ResolveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public ResolveContinuation(SuspendStateMachine pageDecoder, Continuation continuation) {
        super(continuation);
        this.owner = pageDecoder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // emit's return value is passed through unchanged, unlike ResultContinuation, which boxes
        // it.
        return this.owner.emit(null, this);
    }
}
