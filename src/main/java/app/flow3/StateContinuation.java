/*
 * Suspension frame for FlowCombiner.invokeSuspend. Resuming records the result and sets the top
 * bit of label. It then calls the owner with two nulls and this frame; first through fourth are
 * untouched here.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object first;
    public Object fourth;
    public Object result;
    public int label;
    public final FlowCombiner owner;
    public Object second;
    public Object third;

    public StateContinuation(FlowCombiner flowCombiner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flowCombiner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, null, this);
    }
}
