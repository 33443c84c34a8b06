package app.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.lazy.UnitObject;
import app.network.ApiClient;
import app.network.CoroutineScopes;
import app.util.UiHelper;

/**
 * Coroutine body that runs once per scope and starts six collectors for the view model.
 */
public final class StartupLaunchJob extends SuspendLambda implements Function2 {
    public final WebViewVersionViewModel viewModel;
    public Object scope;

    public StartupLaunchJob(WebViewVersionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StartupLaunchJob startupLaunchJob = new StartupLaunchJob(this.viewModel, continuation);
        // The scope passed to create is kept here and read back as the ApiClient in invokeSuspend.
        startupLaunchJob.scope = obj;
        return startupLaunchJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartupLaunchJob create = (StartupLaunchJob) create((ApiClient) obj, (Continuation) obj2);
        UnitObject unit = UnitObject.INSTANCE;
        // Runs the body directly with Unit as its input; the body never suspends, so the result is
        // always Unit.
        create.invokeSuspend(unit);
        return unit;
    }

    // Starts all of the view model's collectors in the given scope.
    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiHelper.throwIfFailed(obj);
        ApiClient apiClient = (ApiClient) this.scope;
        WebViewVersionViewModel viewModel = this.viewModel;
        // The six collectors are started in this order, all in the same scope with the same extra
        // arguments.
        CoroutineScopes.launch(apiClient, null, null, new DataFlowCollector(viewModel, null), 3);
        CoroutineScopes.launch(apiClient, null, null, new PushTopicsCollector(viewModel, null), 3);
        CoroutineScopes.launch(apiClient, null, null, new RegionFlowCollector(viewModel, null), 3);
        CoroutineScopes.launch(apiClient, null, null, new EventSubscriber(viewModel, null), 3);
        CoroutineScopes.launch(apiClient, null, null, new AppUpdateInfoCollector(viewModel, null), 3);
        CoroutineScopes.launch(apiClient, null, null, new BatchCheckCollector(viewModel, null), 3);
        return UnitObject.INSTANCE;
    }
}
