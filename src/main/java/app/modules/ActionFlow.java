/*
 * Adapts one MutableUiState into several flow variants chosen by an integer kind. Each collect
 * call wraps the downstream collector in LoadProfileUseCase, ForwardingCollector or
 * SuspendStateMachine, each built with a branch-specific integer, and subscribes that wrapper to
 * the shared state. The state's collect result is never inspected, and every branch hands back the
 * suspension marker.
 */
package app.modules;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flow.MutableUiState;
import forwarding.ForwardingCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.SuspendStateMachine;
import usecases.LoadProfileUseCase;

public final class ActionFlow implements Flow {
    /**
     * Upstream state shared by all branches; each collect call subscribes a fresh wrapper to it,
     * so one ActionFlow can be collected more than once.
     */
    public final MutableUiState state;
    /**
     * Branch selector for collect: values 0 to 7 each pick a specific wrapper, and any other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;

    public ActionFlow(MutableUiState mutableUiState, int i) {
        this.kind = i;
        this.state = mutableUiState;
    }

    // The state flow never completes, so collecting always ends suspended.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A new wrapper is built on every call, so two collections of the same ActionFlow share no
        // collector state.
        switch (this.kind) {
            case 0:
                LoadProfileUseCase collector = new LoadProfileUseCase(flowCollector, 2);
                this.state.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                LoadProfileUseCase collector2 = new LoadProfileUseCase(flowCollector, 12);
                this.state.collect(collector2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                LoadProfileUseCase collector3 = new LoadProfileUseCase(flowCollector, 25);
                this.state.collect(collector3, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                LoadProfileUseCase collector4 = new LoadProfileUseCase(flowCollector, 27);
                this.state.collect(collector4, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 4:
                // Kinds 4 to 6 switch to ForwardingCollector; kind 7 and the default branch use
                // SuspendStateMachine.
                ForwardingCollector forwarder = new ForwardingCollector(flowCollector, 8);
                this.state.collect(forwarder, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 5:
                ForwardingCollector forwarder2 = new ForwardingCollector(flowCollector, 9);
                this.state.collect(forwarder2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 6:
                ForwardingCollector forwarder3 = new ForwardingCollector(flowCollector, 23);
                this.state.collect(forwarder3, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 7:
                SuspendStateMachine machine = new SuspendStateMachine(flowCollector, 1);
                this.state.collect(machine, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                SuspendStateMachine machine2 = new SuspendStateMachine(flowCollector, 19);
                this.state.collect(machine2, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
