/*
 * Flow collector that cancels its own coroutine's Job once it sees INCOMPLETE or FINISHED, which
 * ends the collection. Every other state, LOADING included, passes without effect.
 */
package app.core3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PageStateLoadedObserver implements FlowCollector {
    public static final PageStateLoadedObserver INSTANCE = new PageStateLoadedObserver();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WebViewInitState webViewInitState = (WebViewInitState) obj;
        if (webViewInitState == WebViewInitState.INCOMPLETE || webViewInitState == WebViewInitState.FINISHED) {
            // getJob throws when the context has no Job, so this observer must be collected in a
            // coroutine that has one.
            kotlinx.coroutines.JobKt.getJob(continuation.getContext()).cancel(null);
        }
        return Unit.INSTANCE;
    }
}
