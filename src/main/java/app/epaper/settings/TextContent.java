/*
 * Renders the name of a captured SelectableRegion as a Text composable with default styling. All
 * three variants behave identically.
 */
package app.epaper.settings;

import R.TextKt;
import app.result.SelectableRegion;
import b0.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
   public final int variant;
   /**
    * Must be non-null, because every branch reads its name field directly.
    */
   public final SelectableRegion text;

   public TextContent(SelectableRegion text, int variant) {
      super();
      this.variant = variant;
      this.text = text;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // The Text call is skipped when the low two bits of the changed mask are 2 and the
            // composer is skipping. A mask of 1 or 3 always renders, since 1 & 3 = 1 and 3 & 3 =
            // 3.
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               TextKt.Text(this.text.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               TextKt.Text(this.text.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         // Variants other than 0 and 1, including negative ones, land here and render the same
         // text.
         default: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               TextKt.Text(this.text.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
