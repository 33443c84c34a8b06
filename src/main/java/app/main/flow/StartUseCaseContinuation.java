/*
 * Continuation for ViewFlowCollector.emit: on resumption invokeSuspend saves the delivered value
 * in result, flags label as a resumption and calls emit again with a null value and itself,
 * letting emit continue from its saved point.
 */
package app.main.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.main.ViewFlowCollector;

public final class StartUseCaseContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ViewFlowCollector useCase;

    public StartUseCaseContinuation(ViewFlowCollector viewFlowCollector, Continuation continuation) {
        super(continuation);
        this.useCase = viewFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks the call below as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.emit(null, this);
    }
}
