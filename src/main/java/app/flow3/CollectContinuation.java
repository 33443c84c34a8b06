/*
 * Suspension frame for CollectFunction.invokeSuspend. Resuming stores the result and sets the top
 * bit of label. It then re-enters the owner with a null first argument and this frame.
 */
package app.flow3;

import collect.CollectFunction;

import flowstate.ValueState;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    /**
     * lastValue, flow and pendingState are never read or written inside this class; they are left
     * for the owner to fill.
     */
    public ValueState lastValue;
    public int label;
    public FlowCollector flow;
    public CollectFunction pendingState;
    public Object result;
    public final CollectFunction owner;

    public CollectContinuation(CollectFunction collectFunction, Continuation continuation) {
        super(continuation);
        this.owner = collectFunction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
