/*
 * Builds a modifier from paddings and passes it, together with a cached SubcomposeMeasureLambda
 * made from the other seven fields, to K0.Y_2.c. The lambda is only recreated when one of those
 * inputs reports a change or the composer holds no value yet.
 */
package app.compose.layout;

import E.q0_2;

import K0.Y_2;

import kotlin.Unit;

import graphics.bridge.P_2;

public final class SwitchMenuContent implements kotlin.jvm.functions.Function2 {
    public final q0_2 paddings;
    public final j0.a_2 content;
    public final boolean enabled;
    public final int index;
    public final y.n_2 scrollState;
    public final float elevation;
    public final P_2 backgroundBrush;
    public final long color;

    public SwitchMenuContent(q0_2 paddings, j0.a_2 content, boolean enabled, int index, y.n_2 scrollState, float elevation, P_2 backgroundBrush, long color) {
        this.paddings = paddings;
        this.content = content;
        this.enabled = enabled;
        this.index = index;
        this.scrollState = scrollState;
        this.elevation = elevation;
        this.backgroundBrush = backgroundBrush;
        this.color = color;
    }

    public Object invoke(Object obj, Object obj2) {
        b0.o_2 composer = (b0.o_2) obj;
        // If the low two bits of the changed word equal 2 and composer.x() returns true, only
        // composer.L() runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            n0.o_2 modifier = T0.k_2.a(androidx.compose.foundation.layout.a_2.h(n0.l.a, this.paddings), false, K.a_2.a);
            // composer.R with this key and composer.p(false) enclose the read and the write of the
            // cached value.
            composer.R(-738009826);
            // The non-short-circuit | makes every composer check run on each pass, even after an
            // earlier check has already reported a change.
            boolean changed = composer.f(this.content) | composer.g(this.enabled) | composer.d(this.index) | composer.h(this.scrollState) | composer.c(this.elevation) | composer.f(this.backgroundBrush) | composer.e(this.color);
            Object cached = composer.G();
            // Rebuild the measure lambda only when an input changed or nothing is remembered yet.
            if (changed || cached == b0.k_2.a) {
                cached = new SubcomposeMeasureLambda(this.content, this.enabled, this.index, this.scrollState, this.elevation, this.backgroundBrush, this.color);
                composer.b0(cached);
            }
            composer.p(false);
            Y_2.c(modifier, (kotlin.jvm.functions.Function2) cached, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
