package app.lazy;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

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
