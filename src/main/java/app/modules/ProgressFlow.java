/*
 * Adapts a SwitchingFlow into two flow variants: kind 0 wraps the downstream collector in
 * LoadProfileUseCase, and any other kind wraps it in SuspendStateMachine. The upstream's collect
 * result is checked, so a suspension marker passes straight back to the caller and a finished
 * collection returns Unit.
 */
package app.modules;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import flows.SwitchingFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.SuspendStateMachine;
import kotlin.Unit;
import usecases.LoadProfileUseCase;

public final class ProgressFlow implements Flow {
    public final SwitchingFlow upstream;
    public final int kind;

    public ProgressFlow(SwitchingFlow switchingFlow, int i) {
        this.kind = i;
        this.upstream = switchingFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Only kind 0 is explicit; every other value, negatives included, takes the default
        // branch.
        switch (this.kind) {
            case 0:
                LoadProfileUseCase collector = new LoadProfileUseCase(flowCollector, 3);
                Object result = this.upstream.collect(collector, continuation);
                // Example: if upstream completes without suspending, the caller gets Unit.INSTANCE
                // whatever upstream returned.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                SuspendStateMachine machine = new SuspendStateMachine(flowCollector, 25);
                Object result2 = this.upstream.collect(machine, continuation);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
        }
    }
}
