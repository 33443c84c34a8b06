/*
 * Runs as a coroutine body in a CoroutineScope, launching six independent collectors over one
 * WebViewVersionViewModel and returning without waiting for them. create copies the view model
 * into a fresh instance and stores the scope argument in that instance. invoke calls create and
 * then invokeSuspend directly, so every launch happens before invoke returns.
 */
package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StartupLaunchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebViewVersionViewModel viewModel;
    /**
     * Filled only by create, and invokeSuspend reads it as the CoroutineScope to launch into.
     */
    public Object scope;

    public StartupLaunchJob(WebViewVersionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartupLaunchJob startupLaunchJob = new StartupLaunchJob(this.viewModel, continuation);
        startupLaunchJob.scope = obj;
        return startupLaunchJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartupLaunchJob create = (StartupLaunchJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension points, so this single call is the whole run and its result
        // is replaced by Unit.
        create.invokeSuspend(unit);
        return unit;
    }

    // Starts all of the view model's collectors in the given scope.
    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value is a failure result. On the call made from invoke it is
        // Unit.
        ResultKt.throwOnFailure(obj);
        CoroutineScope apiClient = (CoroutineScope) this.scope;
        WebViewVersionViewModel viewModel = this.viewModel;
        // The six collectors are started in this order, all in the same scope.
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DataFlowCollector(viewModel));
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PushTopicsCollector(viewModel));
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegionFlowCollector(viewModel));
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EventSubscriber(viewModel));
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppUpdateInfoCollector(viewModel));
        // Each launch adds an empty context and uses DEFAULT start, so every child takes the
        // scope's dispatcher and job, and cancelling the scope cancels all six.
        BuildersKt.launch(apiClient, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatchCheckCollector(viewModel));
        return Unit.INSTANCE;
    }
}
