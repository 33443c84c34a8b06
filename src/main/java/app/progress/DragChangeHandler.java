/*
 * Moves the stored value by a drag delta kept within the track and writes it to animatable with h.
 * When onValueChange holds a Function1, it reports animatable.g() sent with MILLISECONDS through
 * l6.a_2.k0 and wrapped in Ef.a_2.
 */
package app.progress;

import b0.P0_2;
import b0.W_2;
import b0.b0_2;
import kotlin.Unit;

public final class DragChangeHandler implements kotlin.jvm.functions.Function1 {
    public final long trackWidth;
    public final P0_2 valueState;
    public final P0_2 range;
    public final b0_2 animatable;
    public final W_2 onValueChange;

    public DragChangeHandler(long trackWidth, P0_2 valueState, P0_2 range, b0_2 animatable, W_2 onValueChange) {
        this.trackWidth = trackWidth;
        this.valueState = valueState;
        this.range = range;
        this.animatable = animatable;
        this.onValueChange = onValueChange;
    }

    @Override
    public Object invoke(Object deltaArg) {
        float delta = ((Number) deltaArg).floatValue();
        float current = ((Number) this.valueState.getValue()).floatValue();
        P0_2 range = this.range;
        // The current value is scaled by range, shifted by delta and divided back, clamped to
        // 0..1, then scaled by trackWidth: range 200, value 0.25 and delta 10 give 0.3 of
        // trackWidth.
        long newValue = wf.a_2.O(this.trackWidth * kotlin.ranges.RangesKt.coerceIn(((((Number) range.getValue()).floatValue() * current) + delta) / ((Number) range.getValue()).floatValue(), 0.0f, 1.0f));
        b0_2 animatable = this.animatable;
        animatable.h(newValue);
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.onValueChange.getValue();
        if (callback != null) {
            callback.invoke(new Ef.a_2(l6.a_2.k0(animatable.g(), kotlin.time.DurationUnit.MILLISECONDS)));
        }
        return Unit.INSTANCE;
    }
}
