/*
 * Holds every argument of a StyledCard call, including three Function1 callbacks, a Function5 and
 * a Function4 handler, and replays that call with a given composer. The stored values are only
 * passed on, never read or changed, so each invocation draws with the same inputs.
 */
package app.progress;

import E.q0_2;
import kotlin.Unit;
import app.ui.podcast.PodcastUiHelpers;

public final class SliderFullLambda implements kotlin.jvm.functions.Function2 {
    public final long activeColor;
    public final long inactiveColor;
    public final n0.o_2 content;
    public final long thumbColor;
    public final boolean enabled;
    public final q0_2 textStyle;
    public final boolean checked;
    public final kotlin.jvm.functions.Function1 onBackgroundPress;
    public final kotlin.jvm.functions.Function1 onBarStart;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    /**
     * Declared after the int fields, yet both the constructor and StyledCard take trackColor,
     * startColor and interactive between checked and onBackgroundPress.
     */
    public final long trackColor;
    public final long startColor;
    public final boolean interactive;
    public final kotlin.jvm.functions.Function5 gestureHandler;
    public final kotlin.jvm.functions.Function4 changeHandler;

    /**
     * Parameters arrive in the same order StyledCard receives them, which differs from the field
     * order; a new argument must go in the same place in both the constructor and the call.
     */
    public SliderFullLambda(long activeColor, long inactiveColor, n0.o_2 content, long thumbColor, boolean enabled, q0_2 textStyle, boolean checked, long trackColor, long startColor, boolean interactive, kotlin.jvm.functions.Function1 onBackgroundPress, kotlin.jvm.functions.Function1 onBarStart, kotlin.jvm.functions.Function1 onValueChange, kotlin.jvm.functions.Function5 gestureHandler, kotlin.jvm.functions.Function4 changeHandler, int changed, int changed1, int defaults) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.content = content;
        this.thumbColor = thumbColor;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.checked = checked;
        this.trackColor = trackColor;
        this.startColor = startColor;
        this.interactive = interactive;
        this.onBackgroundPress = onBackgroundPress;
        this.onBarStart = onBarStart;
        this.onValueChange = onValueChange;
        this.gestureHandler = gestureHandler;
        this.changeHandler = changeHandler;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // Only the first changed word gets 1 ORed in before b0.d_2.W; $$changed1 goes through W
        // unmodified, $$default is passed unchanged, and the int given to invoke is ignored.
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        int updatedFlags2 = b0.d_2.W(this.$$changed1);
        kotlin.jvm.functions.Function4 changeHandler = this.changeHandler;
        int i = this.$$default;
        PodcastUiHelpers.StyledCard(this.activeColor, this.inactiveColor, this.content, this.thumbColor, this.enabled, this.textStyle, this.checked, this.trackColor, this.startColor, this.interactive, this.onBackgroundPress, this.onBarStart, this.onValueChange, this.gestureHandler, changeHandler, composer, updatedFlags, updatedFlags2, i);
        return Unit.INSTANCE;
    }
}
