/*
 * Replays one of two single-value composable calls, chosen by the ordinal given to the
 * constructor. Ordinal 0 calls ComposeUtils.sectionHeader with a String, ordinal 1 calls
 * UiHelper.renderIconLabel with an n0.o_2, and any other ordinal returns null.
 */
package app.navigation.ui;

import app.ui.compose.ComposeUtils;
import app.util.UiHelper;

import b0.d_2;
import b0.o_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {

    public final int ordinal;
    /**
     * Must be a String when ordinal is 0 and an n0.o_2 when it is 1, or the cast in invoke fails.
     */
    public final Object value;
    public final int changed;
    public final int flags;

    public LabelLambda(Object value, int changed, int flags, int ordinal) {
        this.ordinal = ordinal;
        this.value = value;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        String title;
        switch (ordinal) {

            case 0:
                final o_2 composer2 = (o_2) composer;
                // The stored changed, not the second argument, goes through d_2.W with its lowest
                // bit set.
                final int scaledChanged = d_2.W(this.changed | 1);
                title = (String) (this.value);
                ComposeUtils.sectionHeader(title, composer2, scaledChanged, this.flags);

                return Unit.INSTANCE;
            case 1:
                final o_2 composerRetry = (o_2) composer;
                final int scaledChangedRetry = d_2.W(this.changed | 1);
                n0.o_2 content = (n0.o_2) (this.value);
                final int flags = this.flags;
                UiHelper.renderIconLabel(content, composerRetry, scaledChangedRetry, flags);

                return Unit.INSTANCE;
        }

        return null;
    }
}
