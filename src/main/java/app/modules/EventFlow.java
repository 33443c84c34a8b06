/*
 * Adapts a TransformingFlow into nine flow variants selected by an integer kind. Each collect call
 * wraps the downstream collector in LoadProfileUseCase, ForwardingCollector or
 * SuspendStateMachine, each built with a branch-specific integer, and subscribes that wrapper to
 * the upstream. The upstream's return value decides the result: the suspension marker is returned
 * unchanged so the coroutine can resume, and anything else becomes Unit.
 */
package app.modules;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flows.TransformingFlow;
import forwarding.ForwardingCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.SuspendStateMachine;
import kotlin.Unit;
import usecases.LoadProfileUseCase;

public final class EventFlow implements Flow {
    public final TransformingFlow upstream;
    /**
     * Branch selector: 0 to 2 use LoadProfileUseCase, 3 to 5 ForwardingCollector, 6 and 7
     * SuspendStateMachine, and any other value, negatives included, also reaches
     * SuspendStateMachine through the default branch.
     */
    public final int kind;

    public EventFlow(TransformingFlow transformingFlow, int i) {
        this.kind = i;
        this.upstream = transformingFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Every call builds a new wrapper, so collecting the same EventFlow twice gives two
        // independent subscriptions to the upstream.
        switch (this.kind) {
            case 0:
                LoadProfileUseCase collector = new LoadProfileUseCase(flowCollector, 5);
                Object result = this.upstream.collect(collector, continuation);
                // Example: kind 0 with an upstream that finishes without suspending returns
                // Unit.INSTANCE; if the upstream suspends, the marker propagates and the caller
                // resumes later through the continuation.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            case 1:
                LoadProfileUseCase collector2 = new LoadProfileUseCase(flowCollector, 28);
                Object result2 = this.upstream.collect(collector2, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
            case 2:
                LoadProfileUseCase collector3 = new LoadProfileUseCase(flowCollector, 29);
                Object result3 = this.upstream.collect(collector3, continuation);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : Unit.INSTANCE;
            case 3:
                ForwardingCollector forwarder = new ForwardingCollector(flowCollector, 0);
                Object result4 = this.upstream.collect(forwarder, continuation);
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : Unit.INSTANCE;
            case 4:
                ForwardingCollector forwarder2 = new ForwardingCollector(flowCollector, 25);
                Object result5 = this.upstream.collect(forwarder2, continuation);
                return result5 == CoroutineSingletons.COROUTINE_SUSPENDED ? result5 : Unit.INSTANCE;
            case 5:
                ForwardingCollector forwarder3 = new ForwardingCollector(flowCollector, 28);
                Object result6 = this.upstream.collect(forwarder3, continuation);
                return result6 == CoroutineSingletons.COROUTINE_SUSPENDED ? result6 : Unit.INSTANCE;
            case 6:
                SuspendStateMachine machine = new SuspendStateMachine(flowCollector, 13);
                Object result7 = this.upstream.collect(machine, continuation);
                return result7 == CoroutineSingletons.COROUTINE_SUSPENDED ? result7 : Unit.INSTANCE;
            case 7:
                SuspendStateMachine machine2 = new SuspendStateMachine(flowCollector, 18);
                Object result8 = this.upstream.collect(machine2, continuation);
                return result8 == CoroutineSingletons.COROUTINE_SUSPENDED ? result8 : Unit.INSTANCE;
            default:
                SuspendStateMachine machine3 = new SuspendStateMachine(flowCollector, 22);
                Object result9 = this.upstream.collect(machine3, continuation);
                return result9 == CoroutineSingletons.COROUTINE_SUSPENDED ? result9 : Unit.INSTANCE;
        }
    }
}
