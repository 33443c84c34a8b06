/*
 * Continuation frame for SelectedTabStore.loadSelectedTab, holding the saved store, the resumed
 * result and the state label between suspensions.
 */
package app.core3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public SelectedTabStore savedStore;

    public Object result;

    public int label;

    public final SelectedTabStore store;

    public LoadContinuation(SelectedTabStore selectedTabStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = selectedTabStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadSelectedTab it is being resumed, so it reuses this frame and
        // continues from label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.store.loadSelectedTab(this);
    }
}
