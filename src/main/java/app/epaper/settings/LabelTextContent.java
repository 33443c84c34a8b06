/*
 * Renders one fixed localized label as a Text composable with default styling. Four shared
 * instances, one for each variant from 0 to 3, each resolve a different string resource through
 * OnboardingUtils.stringResource. Each branch skips its body when the changed mask allows it and
 * the composer is skipping, so recomposition can keep the previous output.
 */
package app.epaper.settings;

import R.TextKt;
import app.onboarding.util.OnboardingUtils;
import b0.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelTextContent implements Function2 {
   /**
    * Shared stateless instances. The variant number alone decides which string is shown, so one
    * instance can serve every call site.
    */
   public static final LabelTextContent REGION_LABEL = new LabelTextContent(0);
   public static final LabelTextContent REGION_TITLE = new LabelTextContent(1);
   public static final LabelTextContent REGION_LIST = new LabelTextContent(2);
   public static final LabelTextContent REGION_SAVE = new LabelTextContent(3);
   public final int variant;

   /**
    * Any variant outside 0 to 2 falls to the default branch and renders the same string as
    * REGION_SAVE.
    */
   public LabelTextContent(int variant) {
      super();
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            // The body runs unless the low two bits of the changed mask equal 2 and the composer
            // is skipping. For example, a mask of 2 while skipping jumps to the group end, while a
            // mask of 3 (3 & 3 = 3) always renders.
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               String label = OnboardingUtils.stringResource(2132017880, composer);
               TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               String label = OnboardingUtils.stringResource(2132017881, composer);
               TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               String label = OnboardingUtils.stringResource(2132017883, composer);
               TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               String label = OnboardingUtils.stringResource(2132017886, composer);
               TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
