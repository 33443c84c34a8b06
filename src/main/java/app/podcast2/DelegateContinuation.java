/*
 * Carries the state of a suspended ResponseUseCase.execute call. On resumption, invokeSuspend
 * records the value in input, sets the sign bit of flags, and passes this object back to execute
 * with a null first argument.
 */
package app.podcast2;

import data.Response;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegateContinuation extends ContinuationImpl {
    public final ResponseUseCase delegate;
    public int flags;
    public Object result;
    /**
     * Written only from outside this class; it persists on this object between calls.
     */
    public Response response;
    public Object input;

    public DelegateContinuation(ResponseUseCase delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.flags |= 0x80000000;
        return delegate.execute(null, this);
    }
}
