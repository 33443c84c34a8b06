/*
 * Routes collection of an UpstreamFlow through one of three collector wrapper types chosen by
 * kind, each built with a branch-specific integer. Unlike the state-based flow, it checks the
 * upstream's collect result: a suspension marker goes back to the caller so the coroutine can
 * resume later, and any other result is replaced by Unit.
 */
package app.modules;

import app.main.MappingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flow.UpstreamFlow;
import forwarding.ForwardingCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import usecases.LoadProfileUseCase;

public final class ActionRouterFlow implements Flow {
    public final UpstreamFlow upstream;
    /**
     * Branch selector: 0 and 1 use LoadProfileUseCase, 2 and 3 ForwardingCollector, and any other
     * value MappingFlowCollector.
     */
    public final int kind;

    public ActionRouterFlow(UpstreamFlow upstreamFlow, int i) {
        this.kind = i;
        this.upstream = upstreamFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                LoadProfileUseCase collector = new LoadProfileUseCase(flowCollector, 8);
                Object result = this.upstream.collect(collector, continuation);
                // Example: if upstream finishes without suspending and returns some other object,
                // the caller still receives Unit.INSTANCE, so the upstream's own return value
                // never reaches it.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            case 1:
                LoadProfileUseCase collector2 = new LoadProfileUseCase(flowCollector, 17);
                Object result2 = this.upstream.collect(collector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            case 2:
                ForwardingCollector forwarder = new ForwardingCollector(flowCollector, 6);
                Object result3 = this.upstream.collect(forwarder, continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
            case 3:
                ForwardingCollector forwarder2 = new ForwardingCollector(flowCollector, 21);
                Object result4 = this.upstream.collect(forwarder2, continuation);
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : Unit.INSTANCE;
            default:
                MappingFlowCollector mappingCollector = new MappingFlowCollector(flowCollector, 2);
                Object result5 = this.upstream.collect(mappingCollector, continuation);
                return result5 == CoroutineSingletons.COROUTINE_SUSPENDED ? result5 : Unit.INSTANCE;
        }
    }
}
