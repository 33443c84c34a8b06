/*
 * Suspend lambda invoked with a FlowCollector receiver. Each run launches a SplashTimeout
 * coroutine in the holder's scope and returns without waiting for it. The collector it is given is
 * ignored, so nothing is emitted downstream.
 */
package app.core3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageStateHolder holder;

    public LoadStateCollector(PageStateHolder pageStateHolder, Continuation continuation) {
        super(2, continuation);
        this.holder = pageStateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadStateCollector(this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadStateCollector loadStateCollector = (LoadStateCollector) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        PageStateHolder pageStateHolder = this.holder;
        SplashTimeout splashTimeout = new SplashTimeout(pageStateHolder);
        // The timeout runs in holder.scope, not in this lambda's coroutine; DEFAULT start
        // schedules it at once, and this lambda finishes right away.
        kotlinx.coroutines.BuildersKt.launch(pageStateHolder.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, splashTimeout);
        return Unit.INSTANCE;
    }
}
