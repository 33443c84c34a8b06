/*
 * Recompose callback that redraws UiHelpers.EpisodeItem with the arguments captured from the
 * original call. Each invoke ignores the incoming flag value. It passes the saved changed flags,
 * with bit 0 forced on, through updateChangedFlags, and passes the saved defaults mask unchanged.
 */
package app.navigation3;

import Zc.Theme;

import app.util5.UiHelpers;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class NavigationGraphComposable implements Function2 {

    public final Theme theme;

    public final Modifier modifier;

    public final boolean enabled;

    public final Function0 onClick;

    public final int changed;

    public final int defaults;

    public NavigationGraphComposable(Theme theme, Modifier modifier, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.theme = theme;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Or-ing in 1 marks the call as forced, so EpisodeItem redraws instead of skipping on
        // unchanged arguments.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 function0 = this.onClick;
        int defaults = this.defaults;
        UiHelpers.EpisodeItem(this.theme, this.modifier, this.enabled, function0, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
