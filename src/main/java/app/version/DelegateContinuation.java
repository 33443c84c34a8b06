/*
 * Stores the state of a suspended ActionDispatcher.dispatch call. On resume it saves the result,
 * flags label and calls dispatch again with this continuation.
 */
package app.version;

import app.dispatch.ActionDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ActionDispatcher owner;

    public DelegateContinuation(ActionDispatcher owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label is the Kotlin state-machine marker for a continuation that is
        // resuming.
        label |= Integer.MIN_VALUE;
        return owner.dispatch(null, this);
    }
}
