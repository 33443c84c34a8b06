/*
 * Captures the arguments of one of two composable calls and replays them as a Function2 invoked
 * with the composer. The first constructor sets ordinal 0 and feeds ComposeUtils.toggleItem with a
 * String text and two Function0 callbacks. The second sets ordinal 1 and feeds
 * ComposeComponentsKt.Container with an n0.o_2 text, a Function2 callback and an a_2 action. The
 * shared fields text, callback and action therefore hold different types depending on ordinal.
 */
package app.navigation.ui;

import app.ui.compose.ComposeUtils;

import b0.d_2;
import b0.o_2;

import compose.ComposeComponentsKt;

import kotlin.Function;
import kotlin.Unit;

import j0.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipLambda implements Function2 {

    public final int ordinal;
    public final Object text;
    public final boolean enabled;
    /**
     * Typed as kotlin.Function so it can hold a Function0 for ordinal 0 or a Function2 for ordinal
     * 1; invoke casts it according to ordinal.
     */
    public final Function callback;
    public final Function action;
    public final boolean selected;
    public final int changed;
    public final int flags;


    public ChipLambda(String text, boolean enabled, Function0 callback, Function0 action, boolean selected, int changed, int flags) {
        this.ordinal = 0;
        this.text = text;
        this.enabled = enabled;
        this.callback = callback;
        this.action = action;
        this.selected = selected;
        this.changed = changed;
        this.flags = flags;
    }


    /**
     * The parameter order differs from the first constructor, with callback placed before enabled
     * and selected, so call sites must follow this order.
     */
    public ChipLambda(n0.o_2 text2, Function2 callback2, boolean enabled2, boolean selected2,
                      a_2 action3, int changed2, int flags2) {
        this.ordinal = 1;
        this.text = text2;
        this.callback = callback2;
        this.enabled = enabled2;
        this.selected = selected2;
        this.action = action3;
        this.changed = changed2;
        this.flags = flags2;
    }


    @Override
    public Object invoke(Object composer2, Object changed2) {

        // The second argument is not read; each branch passes d_2.W of the stored changed with its
        // lowest bit set.
        switch (ordinal) {

            case 0:
                final o_2 composer = (o_2) composer2;
                final int scaledChanged1 = d_2.W(this.changed | 1);
                final boolean selected = this.selected;
                final int flags = this.flags;
                ComposeUtils.toggleItem(
                        (String) (this.text),
                        enabled,
                        (Function0) this.callback,
                        (Function0) this.action,
                        selected,
                        composer,
                        scaledChanged1,
                        flags
                );

                return Unit.INSTANCE;
            case 1:
                final o_2 represent = (o_2) composer2;
                int changed3 = d_2.W(this.changed | 1);
                final int flags3 = this.flags;

                ComposeComponentsKt.Container(
                        (n0.o_2) (this.text),
                        (Function2) this.callback,
                        enabled,
                        this.selected,
                        (a_2) this.action,
                        represent,
                        changed3,
                        flags3
                );
                return Unit.INSTANCE;
        }
        return null;
    }
}
