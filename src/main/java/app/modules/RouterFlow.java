/*
 * Routes collection of a CombinedFlow through one of four collector wrappers picked by kind: three
 * LoadProfileUseCase variants built with different integers, and a MappingFlowCollector for every
 * other kind. The upstream's collect result is inspected, so a suspension propagates to the caller
 * and a completed collection is reported as Unit.
 */
package app.modules;

import app.main.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import flow.CombinedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import usecases.LoadProfileUseCase;

public final class RouterFlow implements Flow {
    public final CombinedFlow upstream;
    /**
     * Values 0, 1 and 2 select LoadProfileUseCase; anything else, including 3 and negatives,
     * selects MappingFlowCollector.
     */
    public final int kind;

    public RouterFlow(CombinedFlow combinedFlow, int i) {
        this.kind = i;
        this.upstream = combinedFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A fresh wrapper is built per call, so repeated collections stay independent.
        switch (this.kind) {
            case 0:
                LoadProfileUseCase collector = new LoadProfileUseCase(flowCollector, 7);
                Object result = this.upstream.collect(collector, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            case 1:
                LoadProfileUseCase collector2 = new LoadProfileUseCase(flowCollector, 11);
                Object result2 = this.upstream.collect(collector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            case 2:
                LoadProfileUseCase collector3 = new LoadProfileUseCase(flowCollector, 14);
                Object result3 = this.upstream.collect(collector3, continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
            default:
                MappingFlowCollector mappingCollector = new MappingFlowCollector(flowCollector, 3);
                Object result4 = this.upstream.collect(mappingCollector, continuation);
                // Example: with kind 5 the default branch runs, and if upstream returns without
                // suspending the caller sees Unit.INSTANCE.
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : Unit.INSTANCE;
        }
    }
}
