/*
 * Suspend frame for ForwardingCollector.emit. It stores the resumed value and then re-enters emit
 * with itself as the continuation.
 */
package app.di.modules;

import app.dispatch.ForwardingCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EditionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ForwardingCollector this$0;

    public EditionContinuation(ForwardingCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // emit is re-entered with a null value and this frame, so on resume it reads its data from
        // result and label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
