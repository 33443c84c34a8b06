/*
 * Suspension frame for MergeFunction.invokeSuspend. Resuming records the result and sets the top
 * bit of label. It then calls the owner again with null and this frame, leaving index, lastValue
 * and pending for the owner.
 */
package app.flow3;

import flowstate.ValueState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public int index;
    public ValueState lastValue;
    public int label;
    public MergeFunction pending;
    public Object result;
    public final MergeFunction owner;

    public MergeContinuation(MergeFunction mergeFunction, Continuation continuation) {
        super(continuation);
        this.owner = mergeFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
