/*
 * A continuation with an empty context. On resume it clears its delegate and stores the raw result
 * value in result, where the holder of this object can read it.
 */
package app.lazy;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import scopes.ScopeFunction;

public final class ResultContinuation implements Continuation {
    public ScopeFunction scope;
    public Continuation delegate;
    public Object result;

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object value) {
        delegate = null;
        this.result = value;
    }
}
