/*
 * Resumption state for FlowStage.emit. It stores the result, flags the label as resumed and calls
 * emit again with a null value and itself.
 */
package app.melvatra;

import app.flow2.FlowStage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EpisodeContinuation extends ContinuationImpl {
    public final FlowStage delegate;
    public EpisodeContinuation(FlowStage settingsFlowStage, Continuation continuation) {
        super(continuation);
        this.delegate = settingsFlowStage;
    }
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
