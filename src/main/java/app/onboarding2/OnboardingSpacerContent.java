/*
 * Replays one EpaperUtils.ArrowBackButton call with a captured long and Modifier, using the
 * composer passed to invoke. The second argument is only checked to be a non-null Integer. The
 * stored $$changed value, with its low bit set, is what goes through updateChangedFlags.
 */
package app.onboarding2;

import app.epaper.ui.EpaperUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingSpacerContent implements Function2 {

    public final long $cdComposeDot;
    public final androidx.compose.ui.Modifier $cdComposeLoader;
    public final int $$changed;

    public OnboardingSpacerContent(long j, androidx.compose.ui.Modifier modifier, int i) {
        this.$cdComposeDot = j;
        this.$cdComposeLoader = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Integer) p1).getClass();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        EpaperUtils.ArrowBackButton(this.$cdComposeDot, this.$cdComposeLoader, composer, changed);
        return Unit.INSTANCE;
    }
}
