/*
 * An M0.n_2 node that, for a B_2 state, builds a tg.y_2 node from the tap callbacks and a tg.J_2
 * node from the state's transformable state. It then attaches both through G0.
 */
package ui.zoom;

import me.saket.telephoto.zoomable.internal.TappableAndQuickZoomableElement;
import me.saket.telephoto.zoomable.internal.TransformableElement;

public final class N_2 extends M0.n_2 implements M0.l {
    public B_2 p;
    public fc.e_2 q;
    public final bb.b_2 r;
    public final J_2 s;
    public final J_2 t;
    public final eb.h_2 u;
    public final J_2 v;
    public final tg.y_2 w;
    public final tg.J_2 x;

    public N_2(fc.e_2 callbacks, B_2 state, kotlin.jvm.functions.Function1 onTap, kotlin.jvm.functions.Function1 onLongTap, boolean enabled) {
        this.p = state;
        this.q = callbacks;
        this.r = new bb.b_2(19, this);
        this.s = new J_2(this, 1);
        this.t = new J_2(this, 0);
        this.u = new eb.h_2(16, this);
        this.v = new J_2(this, 2);
        Ka.h_2 transformableState = state.o;
        new TappableAndQuickZoomableElement(this.s, onTap, onLongTap, this.t, this.u, transformableState, enabled);
        this.w = new tg.y_2(this.s, onTap, onLongTap, this.t, this.u, transformableState, enabled);
        Ka.h_2 currentTransformableState = this.p.o;
        // The function reference, with descriptor (J)Z, is bound to the p held at construction.
        // Assigning p later does not rebind it, nor the transformable state already captured in w
        // and x.
        Cb.f_2 canConsumePanChange = new Cb.f_2(1, this.p, B_2.class, "canConsumePanChange", "canConsumePanChange-k-4lQ0M$zoomable_release(J)Z", 0, 26);
        new TransformableElement(currentTransformableState, canConsumePanChange, enabled, this.v);
        this.x = new tg.J_2(currentTransformableState, canConsumePanChange, enabled, this.v);
        G0(this.w);
        G0(this.x);
    }
}
