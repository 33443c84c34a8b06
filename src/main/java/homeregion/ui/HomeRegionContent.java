/*
 * Function2 that captures every argument of the HomeRegionContent composable at construction and
 * replays that call when it is invoked with a composer. The constructor takes region before the
 * view model, matching the composable's parameter order, and the composer and flags are the only
 * values that vary per call.
 */
package homeregion.ui;

import app.result.SelectableRegion;

import de.dorvonor.oneplatform.features.homeregion.model.Region;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeRegionContent implements Function2 {
    public final SelectableRegion viewModel;
    public final Region region;
    public final boolean $enabled;
    public final Function1 $onConfirm;
    public final Function1 $onDismiss;
    public final Function0 $onNavigate;
    public final int $$changed;
    public final kotlinx.collections.immutable.ImmutableList $state_;

    public HomeRegionContent(Region region, SelectableRegion selectableRegion, kotlinx.collections.immutable.ImmutableList state, boolean enabled, Function1 onDismiss, Function1 onConfirm, Function0 onNavigate, int changed) {
        this.region = region;
        this.viewModel = selectableRegion;
        this.$state_ = state;
        this.$enabled = enabled;
        this.$onDismiss = onDismiss;
        this.$onConfirm = onConfirm;
        this.$onNavigate = onNavigate;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        b0.o_2 composer = (b0.o_2) obj;
        ((Integer) changed).intValue();
        // The stored $$changed flags get bit 0 ORed in before passing through b0.d_2.W. For
        // example, a stored 6 becomes 7.
        int updateChangedFlags = b0.d_2.W(this.$$changed | 1);
        HomeRegionKt.HomeRegionContent(this.region, this.viewModel, this.$state_, this.$enabled, this.$onDismiss, this.$onConfirm, this.$onNavigate, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
