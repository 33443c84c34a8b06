/*
 * Suspension state for TextBodyCollector.emit, which keeps the downstream sink and latest result;
 * resuming re-enters emit with this object.
 */
package app.net.body;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class BodyReaderContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowCollector sink;
    public final TextBodyCollector owner;

    public BodyReaderContinuation(TextBodyCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label tells emit that it is being resumed.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
