/*
 * Suspend state for a SuspendStateMachine's emit; it keeps only the resumed result and the label,
 * then calls emit again with a null value and itself.
 */
package epaper.download;

import app.coroutine.SuspendStateMachine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend state of {@link SuspendStateMachine#invoke}. */
public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public ProcessContinuation(SuspendStateMachine editionDecompressor, Continuation continuation) {
        super(continuation);
        this.owner = editionDecompressor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label marks this emit call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
