/*
 * Recompose callback that redraws UiHelpers.ProgressBar with the saved position and duration,
 * ignoring the incoming flag value.
 */
package app.navigation3;

import app.util5.UiHelpers;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavigationTimingComposable implements Function2 {

    public final long position;

    public final long duration;

    public final int changed;

    public NavigationTimingComposable(int changed, long position, long duration) {
        this.position = position;
        this.duration = duration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 forces the redraw even when position and duration match the previous call.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        UiHelpers.ProgressBar(this.position, this.duration, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
