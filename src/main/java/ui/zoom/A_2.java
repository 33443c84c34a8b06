/*
 * Continuation for B_2.m: on resume it saves the result in b, sets the sign bit of d, and calls m
 * again on the captured c with zero, 0L, null and itself.
 */
package ui.zoom;

public final class A_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public B_2 a;
    public Object b;
    public int d;
    public final B_2 c;

    public A_2(B_2 state, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        c = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.b = result;
        // Flags the continuation as resumed before re-entering the suspending call
        d |= Integer.MIN_VALUE;
        return c.m(0.0f, 0L, null, this);
    }
}
