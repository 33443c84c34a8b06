/*
 * Builds a modifier chain for the TabPosition stored at index when invoked with a composer and a
 * changed word, then hands the chain to E.t.a. The entry, the shared state, the density-converted
 * selectedIndex, the width, the brush and the color all feed into that one chain.
 */
package app.compose.layout;

import E.t;

import K0.c0_2;

import kotlin.Unit;

import java.util.ArrayList;

import app.settings.ui.ComposableContent;

import graphics.bridge.P_2;

public final class ListItemsContent implements kotlin.jvm.functions.Function2 {

    public final ArrayList items;
    public final int index;
    public final y.n_2 state;
    public final c0_2 density;
    public final int selectedIndex;
    public final float width;
    public final P_2 brush;
    public final long color;

    public ListItemsContent(ArrayList items, int index, y.n_2 state, c0_2 density, int selectedIndex, float width, P_2 brush, long color) {
        this.items = items;
        this.index = index;
        this.state = state;
        this.density = density;
        this.selectedIndex = selectedIndex;
        this.width = width;
        this.brush = brush;
        this.color = color;
    }

    public Object invoke(Object obj, Object obj2) {
        b0.o_2 composer = (b0.o_2) obj;
        // When the low two bits of the changed word equal 2 and composer.x() returns true, only
        // composer.L() runs and nothing is built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            n0.l companion = n0.l.a;
            // items must hold a TabPosition at index, otherwise get or the cast throws.
            TabPosition tabPosition = (TabPosition) this.items.get(this.index);
            n0.o_2 modifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.b(n0.a_2.b(companion, new ComposableContent(tabPosition, 6, this.state)), 1.0f), this.density.K(this.selectedIndex));
            P_2 brush = this.brush;
            t.a(androidx.compose.foundation.a_2.b(wf.a_2.Q(modifier, this.width, brush, 28), this.color, brush), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
