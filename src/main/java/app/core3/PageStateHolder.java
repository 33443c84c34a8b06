/*
 * Holds a web page's load state for one coroutine scope. A MutableStateFlow starts at
 * WebViewInitState.LOADING and is exposed as a read-only StateFlow. A shared page-state flow is
 * built from this holder by PageStateFlows.
 */
package app.core3;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

public final class PageStateHolder {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final MutableStateFlow mutableState;

    public final StateFlow state;

    public final SharedFlow pageState;

    public PageStateHolder(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
        this.mutableState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(WebViewInitState.LOADING);
        this.state = FlowKt.asStateFlow(this.mutableState);
        // This comes last, so scope and state are already set when this holder is handed to
        // PageStateFlows.
        this.pageState = PageStateFlows.pageState(this);
    }
}
