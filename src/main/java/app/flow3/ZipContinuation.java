/*
 * Suspension frame for TransformFunction.zip. Resuming records the result and sets the top bit of
 * label. It then calls zip with two nulls and this frame; channel and the other slots are
 * untouched here.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZipContinuation extends ContinuationImpl {
    public Yf.c_2 channel;
    public Object first;
    public int label;
    public final TransformFunction owner;
    public Object result;
    public Object second;
    public Object third;

    public ZipContinuation(TransformFunction transformFunction, ContinuationImpl continuation) {
        super(continuation);
        this.owner = transformFunction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.zip(null, null, this);
    }
}
