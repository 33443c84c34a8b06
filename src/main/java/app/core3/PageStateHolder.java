package app.core3;

import N3.X0_2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.MutableStateFlow;
import Qf.V;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

import app.coroutines.CoroutineLambda;

public final class PageStateHolder {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public final SharedFlow pageState;

    /**
     * The state starts at LOADING. pageState combines that state with LoadStateCollector and is
     * bound to the given scope.
     */
    public PageStateHolder(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        this.mutableState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(WebViewInitState.LOADING);
        this.state = FlowKt.asStateFlow(this.mutableState);
        CoroutineLambda coroutineLambda = new CoroutineLambda(3, null, 15);
        V v = new V(this.mutableState, coroutineLambda, null);
        Flow flow = FlowKt.flow(v);
        LoadStateCollector loadStateCollector = new LoadStateCollector(this, null);
        this.pageState = FlowKt.shareIn(new X0_2(loadStateCollector, flow), scope, SharingStarted.Companion.getEagerly(), 1);
    }
}
