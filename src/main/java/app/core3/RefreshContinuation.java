/*
 * Continuation frame for FeatureFlagsStore.refresh, keeping a saved Boolean, the resumed result
 * and the state label across suspensions.
 */
package app.core3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {

    public Boolean savedValue;

    public Object result;

    public int label;

    public final FeatureFlagsStore store;

    public RefreshContinuation(FeatureFlagsStore featureFlagsStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = featureFlagsStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // refresh is re-entered with nulls for its other arguments and recognises this frame as a
        // resume by the sign bit set above.
        return FeatureFlagsStore.refresh(this.store, null, null, this);
    }
}
