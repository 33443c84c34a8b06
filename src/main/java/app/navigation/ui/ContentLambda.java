/*
 * Stores the arguments of one of two composable calls and replays them when invoked with a
 * composer. Here the caller passes ordinal in directly. Ordinal 1 calls UiHelpers.RetryMessage
 * with an n0.o_2 value, ordinal 0 calls ComposeUtils.menuItem with a String value, and any other
 * ordinal returns null without calling either.
 */
package app.navigation.ui;

import app.ui.compose.ComposeUtils;
import app.ui5.UiHelpers;

import b0.d_2;
import b0.o_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final int ordinal;
    /**
     * Its runtime type must match ordinal, an n0.o_2 for 1 or a String for 0, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object value;
    public final boolean dsr;
    public final Function0 tint;
    public final int callback;
    public final int action;


    public ContentLambda(Object value, boolean dsr, Function0 tint, int callback, int action, int ordinal) {
        this.ordinal = ordinal;
        this.value = value;
        this.dsr = dsr;
        this.tint = tint;
        this.callback = callback;
        this.action = action;
    }


    @Override
    public Object invoke(Object composer3, Object changed) {

        Function0 onClick2;


        switch (ordinal) {
            case 1:
                o_2 composer = (o_2) composer3;
                // Only the stored callback int is used, with its lowest bit set, as the input to
                // d_2.W; the second invoke argument is not read.
                int i = d_2.W((this.callback | 1));
                int flags = this.action;
                onClick2 = this.tint;
                n0.o_2 dialogContent = (n0.o_2) (this.value);
                boolean isVisible = this.dsr;
                UiHelpers.RetryMessage(
                        dialogContent, isVisible, onClick2,
                        composer, i, flags);

                return Unit.INSTANCE;

            case 0:
                o_2 composer2 = (o_2) composer3;
                int scaledChanged = d_2.W(this.callback | 1);
                onClick2 = this.tint;
                String title = (String) (this.value);
                boolean selected = this.dsr;
                int flags2 = this.action;
                ComposeUtils.menuItem(title, selected, onClick2, composer2, scaledChanged, flags2);


                return Unit.INSTANCE;
        }
        return null;
    }
}
