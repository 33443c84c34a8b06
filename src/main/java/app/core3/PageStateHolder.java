package app.core3;

import N3.X0_2;

import Qf.B0_2;
import Qf.E0_2;
import Qf.O0;
import Qf.V;
import Qf.u0_2;
import Qf.v0_2;
import Qf.w0_2;

import app.coroutines.CoroutineLambda;

public final class PageStateHolder {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final O0 mutableState;

    public final v0_2 state;

    public final u0_2 pageState;

    /**
     * The state starts at LOADING. pageState combines that state with LoadStateCollector and is
     * bound to the given scope.
     */
    public PageStateHolder(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        this.mutableState = B0_2.c(WebViewInitState.LOADING);
        this.state = new v0_2(this.mutableState);
        CoroutineLambda coroutineLambda = new CoroutineLambda(3, null, 15);
        V v = new V(this.mutableState, coroutineLambda, null);
        w0_2 flow = new w0_2(v);
        LoadStateCollector loadStateCollector = new LoadStateCollector(this, null);
        this.pageState = B0_2.B(new X0_2(loadStateCollector, flow), scope, E0_2.a, 1);
    }
}
