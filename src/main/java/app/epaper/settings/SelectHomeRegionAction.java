/*
 * Zero-argument callback bound to SettingsSelectHomeRegionFragment. Variant 0 returns the result
 * of OnboardingUtils.listOfArgs for the view model's regionId. Any other variant sends
 * SelectHomeRegionEvent to the region view model and returns Unit.
 */
package app.epaper.settings;

import app.onboarding.util.OnboardingUtils;
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectHomeRegionAction implements Function0 {
   public final int variant;
   public final SettingsSelectHomeRegionFragment fragment;

   public SelectHomeRegionAction(SettingsSelectHomeRegionFragment fragment, int variant) {
      super();
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            // regionId is read on each call, not when the action was built.
            return OnboardingUtils.listOfArgs(this.fragment.getViewModel().regionId);
         default:
            SettingsSelectHomeRegionFragment fragment = this.fragment;
            fragment.getRegionViewModel().sendEvent(SelectHomeRegionEvent.INSTANCE);
            return Unit.INSTANCE;
      }
   }
}
