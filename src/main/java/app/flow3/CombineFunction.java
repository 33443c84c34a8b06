/*
 * Two-argument suspend lambda that, given a value, builds a ProducerFlow. The flow is built over
 * the owner's apiClient scope, a FlowWrapper around a flow of CombineBlock, and a CollectLambda,
 * all tied to the same owner and value. invoke and create each make a fresh instance holding the
 * value, and invoke also runs it at once. invokeSuspend never suspends: it returns the
 * ProducerFlow directly.
 */
package app.flow3;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import flowutil.FlowWrapper;

import producer.ProducerFlow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class CombineFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final FlowOwner owner;

    public CombineFunction(FlowOwner flowOwner, Continuation continuation) {
        super(2, continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was resumed with a failure; invoke passes Unit, so that path
        // never throws.
        ResultKt.throwOnFailure(result);
        Object currentValue = this.value;
        FlowOwner flowOwner = this.owner;
        // apiClient is cast to CoroutineScope; a value of another type makes this throw
        // ClassCastException.
        CoroutineScope scope = (CoroutineScope) flowOwner.apiClient;
        CombineBlock combineBlock = new CombineBlock(flowOwner, currentValue, null);
        FlowWrapper flowWrapper = new FlowWrapper(kotlinx.coroutines.flow.FlowKt.flow(combineBlock), 6);
        return new ProducerFlow(scope, new Qf.B_2(flowWrapper, new ProducerLambda(2, null)),
                new CollectLambda(flowOwner, currentValue, null));
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CombineFunction transformFunction = new CombineFunction(this.owner, (Continuation) continuation);
        transformFunction.value = value;
        return transformFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CombineFunction transformFunction = new CombineFunction(this.owner, continuation);
        transformFunction.value = value;
        return transformFunction;
    }
}
