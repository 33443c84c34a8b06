/*
 * Wraps a SwitchingFlow and, on collect, puts a collector chosen by kind between that flow and the
 * downstream collector. Kind 0 uses a ForwardingCollector built with 10, kind 1 a
 * SuspendStateMachine built with 26, and any other kind a SuspendStateMachine built with 27. The
 * wrapped flow does the actual collecting. Callers get back either COROUTINE_SUSPENDED, when
 * collection suspends, or Unit once it has finished.
 */
package app.di.modules;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

import app.coroutine.SuspendStateMachine;

import app.dispatch.ForwardingCollector;

import flows.SwitchingFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EditionFlowAdapter implements Flow {
    public final int kind;
    public final SwitchingFlow block;

    public EditionFlowAdapter(SwitchingFlow block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ForwardingCollector forwardingCollector = new ForwardingCollector(collector, 10);
                Object collected = this.block.collect(forwardingCollector, continuation);
                // Any result other than the suspension marker is replaced by Unit. For example, a
                // flow that completes without suspending returns Unit here.
                return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
            case 1:
                SuspendStateMachine stateMachine = new SuspendStateMachine(collector, 26);
                Object collected2 = this.block.collect(stateMachine, continuation);
                return collected2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected2;
            default:
                SuspendStateMachine stateMachine2 = new SuspendStateMachine(collector, 27);
                Object collected3 = this.block.collect(stateMachine2, continuation);
                return collected3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected3;
        }
    }
}
