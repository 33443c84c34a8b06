/*
 * Captures a SelectableRegion, an enabled flag and a click callback so a region row can be invoked
 * again later by Compose with a new composer. The variant picks between two RegionRow
 * implementations that take the same arguments.
 */
package app.epaper.settings;

import app.onboarding.util.RegionItems;
import app.result.SelectableRegion;
import b0.Composer;
import b0.RecomposeScopeImplKt;
import kotlin.Unit;
import homeregion.ui.RegionRowKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeRetryContent implements Function2 {
   public final int variant;
   public final SelectableRegion state;
   public final boolean enabled;
   public final Function0 onClick;
   public final int changed;

   public ComposeRetryContent(SelectableRegion state, boolean enabled, Function0 onClick, int changed, int variant) {
      super();
      this.variant = variant;
      this.state = state;
      this.enabled = enabled;
      this.onClick = onClick;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      switch(variant) {
         case 0: {
            // Variant 0 renders RegionItems.RegionRow. The captured changed mask gets its lowest
            // bit set before updateChangedFlags, so 2 becomes 3.
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            RegionItems.RegionRow(this.state, this.enabled, this.onClick, composer, updated);
            return Unit.INSTANCE;
         }
         // Any variant other than 0 renders RegionRowKt.RegionRow with identical arguments.
         default: {
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            RegionRowKt.RegionRow(this.state, this.enabled, this.onClick, composer, updated);
            return Unit.INSTANCE;
         }
      }
   }
}
