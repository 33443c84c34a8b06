/*
 * Resumption frame for EventHandler.handleEvent that holds its owner, a label and the last result.
 * When it resumes, it stores the result, sets the sign bit of label, and calls handleEvent again
 * with a null event and itself as the continuation.
 */
package app.digital.onboarding;

import app.dispatch.EventHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public int label;
    public final EventHandler owner;
    public Object result;

    public ContinuationState(EventHandler dtaEventHandler, Continuation continuation) {
        super(continuation);
        this.owner = dtaEventHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent(null, this);
    }
}
