/*
 * Continuation for the suspending awaitRegionRequest call, keeping the resumed result, a label and
 * an onResult callback between suspensions.
 */
package homeregion.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class HomeRegionComposeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Function1 onResult;

    public HomeRegionComposeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters awaitRegionRequest with this continuation and
        // null or 0 for every other argument.
        this.label |= Integer.MIN_VALUE;
        return HomeRegionKt.awaitRegionRequest(null, null, 0, null, this);
    }
}
