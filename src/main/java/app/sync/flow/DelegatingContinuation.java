/*
 * Saves the suspended state of FlowStage.emit, including the FlowCollector kept across suspension.
 * On resume it stores the result, flags the label and calls emit again with a null value and
 * itself.
 */
package app.sync.flow;

import app.flow2.FlowStage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingContinuation extends ContinuationImpl {
    public final FlowStage delegate;
    public DelegatingContinuation(FlowStage settingsFlowStage, Continuation continuation) {
        super(continuation);
        this.delegate = settingsFlowStage;
    }
    public FlowCollector source;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
