/*
 * Callback that renders a titled block from a captured string and action when Compose invokes it.
 * Variant 0 uses the UiHelpers renderer and every other value uses the RowComposables one. Both
 * receive the stored changed mask with its lowest bit forced on.
 */
package app.epaper.settings;

import app.ui.helpers.UiHelpers;
import app.ui5.RowComposables;
import b0.Composer;
import b0.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeTitleContent implements Function2 {
      public final int variant;
      /**
       * Title text forwarded unchanged to whichever renderer the variant picks.
       */
      public final String text;
      public final Function0 action;
      /**
       * Mask from the original call. It is ORed with 1 and passed through updateChangedFlags
       * before forwarding, so 6 becomes 7.
       */
      public final int changed;

      public ComposeTitleContent(String text, Function0 action, int changed, int variant) {
         super();
         this.variant = variant;
         this.text = text;
         this.action = action;
         this.changed = changed;
      }

      @Override
      public final Object invoke(Object composerArg, Object changedArg) {
         int variant = this.variant;
         Composer composer = (Composer)composerArg;
         Integer changedBox = (Integer)changedArg;
         switch(variant) {
            case 0: {
               int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
               UiHelpers.renderTitledContent(this.text, this.action, composer, updated);
               return Unit.INSTANCE;
            }
            default: {
               changedBox.intValue();
               int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
               RowComposables.renderTitledContent(this.text, this.action, composer, updated);
               return Unit.INSTANCE;
            }
         }
      }
   }
