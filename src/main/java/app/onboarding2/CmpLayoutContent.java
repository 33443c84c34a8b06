/*
 * Holds the arguments of one EpaperUtils.ResultContent call and replays them with the composer
 * that invoke receives. The constructor captures every argument except the composer. invoke passes
 * them back in the same order, with the stored $$changed value adjusted as the flags. The second
 * invoke argument is only checked to be a non-null Integer, and its value is unused.
 */
package app.onboarding2;

import app.epaper.ui.EpaperUtils;
import homeregion.ui.HomeRegionDismissibleAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CmpLayoutContent implements Function2 {

    public final HomeRegionDismissibleAction $busyLoadingTickets;
    public final Function1 $splash;
    public final R.p0_2 $cdComposeProgress;
    public final long $cdState;
    public final androidx.compose.ui.Modifier $modifier;
    public final long $onClick;
    public final long $spacing;
    public final int $$changed;

    public CmpLayoutContent(
            HomeRegionDismissibleAction c10,
            Function1 function1,
            R.p0_2 p0_2Var,
            long j10,
            androidx.compose.ui.Modifier n0_2Var,
            long j11,
            long j12,
            int i) {
        // The fields follow the order of ResultContent's parameters, and invoke passes them
        // straight through unchanged.
        this.$busyLoadingTickets = c10;
        this.$splash = function1;
        this.$cdComposeProgress = p0_2Var;
        this.$cdState = j10;
        this.$modifier = n0_2Var;
        this.$onClick = j11;
        this.$spacing = j12;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Integer) p1).getClass();
        // ORing in 1 sets the lowest bit before updateChangedFlags runs, so a stored value of 0
        // enters the update as 1.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        EpaperUtils.ResultContent(
                this.$busyLoadingTickets,
                this.$splash,
                this.$cdComposeProgress,
                this.$cdState,
                this.$modifier,
                this.$onClick,
                this.$spacing,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
