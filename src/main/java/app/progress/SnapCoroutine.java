/*
 * Turns a press position into a value clamped between 0 and duration, marks isDragging true,
 * writes the value to animatable and notifies onChange when it holds a callback. invoke builds a
 * fresh instance from the captured state, stores the offset's a field as time, and runs
 * invokeSuspend at once, which has no suspension point.
 */
package app.progress;

import b0.P0_2;
import b0.W_2;
import b0.a0_2;
import b0.b0_2;
import kotlin.Unit;

public final class SnapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public long time;
    public final float width;
    public final long duration;
    public final W_2 isDragging;
    public final boolean reverse;
    public final a0_2 layoutState;
    public final P0_2 rangeState;
    public final b0_2 animatable;
    public final W_2 onChange;

    public SnapCoroutine(float width, long duration, W_2 isDragging, boolean reverse, a0_2 layoutState, P0_2 rangeState, b0_2 animatable, W_2 onChange, kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
        this.width = width;
        this.duration = duration;
        this.isDragging = isDragging;
        this.reverse = reverse;
        this.layoutState = layoutState;
        this.rangeState = rangeState;
        this.animatable = animatable;
        this.onChange = onChange;
    }

    @Override
    public Object invoke(Object scopeArg, Object offsetArg, Object continuationArg) {
        long position = ((t0.f_2) offsetArg).a;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        SnapCoroutine snapCoroutine = new SnapCoroutine(this.width, this.duration, this.isDragging, this.reverse, this.layoutState, this.rangeState, this.animatable, this.onChange, continuation);
        // time must be set before invokeSuspend, which reads it; otherwise the default 0 would be
        // used.
        snapCoroutine.time = position;
        Unit unit = Unit.INSTANCE;
        snapCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        A1.f_2.X(result);
        long time = this.time;
        // Nothing in this class sets isDragging back to false.
        this.isDragging.setValue(Boolean.TRUE);
        // Example: f(time) 120 and width 20 give x 100; with reverse, range 400 and duration
        // 200000 give 50000, without it and with g() 40 they give 40000; results below 0 or above
        // duration are clamped.
        float x = t0.f_2.f(time) - this.width;
        // Without reverse the press is measured from the thumb's center.
        long newValue = kotlin.ranges.RangesKt.coerceIn(
                wf.a_2.O(
                        (!this.reverse ? x - this.layoutState.g() / 2 : x)
                                / ((Number) this.rangeState.getValue()).floatValue()
                                * this.duration
                ),
                0L,
                this.duration
        );
        b0_2 animatable = this.animatable;
        animatable.h(newValue);
        // A null callback only skips the notification; the value was already stored.
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.onChange.getValue();
        if (callback != null) {
            callback.invoke(new Ef.a_2(l6.a_2.k0(animatable.g(), kotlin.time.DurationUnit.MILLISECONDS)));
        }
        return Unit.INSTANCE;
    }
}
