/*
 * Suspension frame for TransformFunction.transform. Resuming records the result and sets the top
 * bit of label. It then calls transform with null and this frame; first, second and third are
 * untouched here.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public Object first;
    public int label;
    public final TransformFunction owner;
    public Object result;
    public Object second;
    public Object third;

    public TransformContinuation(TransformFunction transformFunction, ContinuationImpl continuation) {
        super(continuation);
        this.owner = transformFunction;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transform(null, this);
    }
}
