package app.main.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.main.MappingFlowCollector;

/**
 * Holds emit's state across suspension; label marks the resume point and result the resumed value.
 */
public final class RegionUseCaseContinuation extends ContinuationImpl {
    public int label;
    public final MappingFlowCollector repository;
    public Object result;

    public RegionUseCaseContinuation(MappingFlowCollector mappingFlowCollector, Continuation continuation) {
        super(continuation);
        this.repository = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks the call below as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with this continuation so it resumes from its saved state.
        return this.repository.emit(null, this);
    }
}
