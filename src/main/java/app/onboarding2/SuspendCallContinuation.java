/*
 * Continuation that, on resume, keeps the incoming value in result. It then calls
 * DispatchController.handle again with null as the first argument and itself as the continuation.
 */
package app.onboarding2;

import app.dispatch.DispatchController;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {

    public Object result;

    /**
     * label carries the state between calls into handle; invokeSuspend changes only its top bit.
     */
    public int label;

    public final DispatchController owner;

    public SuspendCallContinuation(DispatchController dispatchController, Continuation continuation) {
        super(continuation);
        owner = dispatchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flags the continuation as resumed so the suspending call picks up the result
        label |= 0x80000000;
        return owner.handle(null, this);
    }
}
