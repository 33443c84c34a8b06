/*
 * Suspend frame for FlowStepHandler.emit that carries emit's state across a suspension. When
 * resumed, it calls emit again with itself as the continuation.
 */
package app.di.modules;

import kotlinx.coroutines.flow.FlowCollector;

import app.coroutines.FlowStepHandler;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditionCollector extends ContinuationImpl {
    /**
     * L$0 and L$1 keep the collector and the edition alive between suspension and resumption.
     */
    public FlowCollector L$0;
    public SelectableEdition L$1;
    public int label;
    public Object result;
    public final FlowStepHandler this$0;

    public EditionCollector(FlowStepHandler flowStepHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = flowStepHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, and emit gets a null value, so on resume
        // emit has to rely on the state kept in this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
