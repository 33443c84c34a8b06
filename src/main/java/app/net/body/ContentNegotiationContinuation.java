/*
 * Holds typeInfo, channel and the latest result of a suspended c5.a_2.c0 call; resuming re-enters
 * c0 with this object and nulls for its other arguments.
 */
package app.net.body;

import io.ktor.utils.io.n_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentNegotiationContinuation extends ContinuationImpl {
    public Ze.a_2 typeInfo;
    public n_2 channel;
    public Object result;
    public int label;

    public ContentNegotiationContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return c5.a_2.c0(null, null, null, null, this);
    }
}
