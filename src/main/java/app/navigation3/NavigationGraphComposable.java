package app.navigation3;

import Zc.Theme;

import app.util5.UiHelpers;

import b0.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import n0.o_2;

/**
 * Restart lambda. It calls UiHelpers.EpisodeItem again with exactly the captured theme, modifier,
 * enabled flag, onClick and defaults.
 */
public final class NavigationGraphComposable implements Function2 {

    public final Theme theme;

    public final o_2 modifier;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public final int defaults;

    public NavigationGraphComposable(Theme theme, o_2 modifier, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.theme = theme;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.o_2 composer = (b0.o_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is always ORed into the captured flags before d_2.W. For example, changed = 6 goes
        // in as 7.
        int updateChangedFlags = d_2.W(this.changed | 1);
        Function0 function0 = this.onClick;
        int defaults = this.defaults;
        UiHelpers.EpisodeItem(this.theme, this.modifier, this.enabled, function0, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
