/*
 * One action class serves two roles, picked by variant. Variant 0 returns Koin parameters holding
 * the edition id from the fragment's arguments, and every other value dismisses the fragment.
 */
package epaper.pages;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment;

public final class DialogFragmentAction implements kotlin.jvm.functions.Function0 {
   public final int variant;
   public final EpaperPagesOverviewArticleListDialogFragment fragment;

   public DialogFragmentAction(EpaperPagesOverviewArticleListDialogFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Any variant other than 0, not only 1, falls through to dismiss.
      switch (this.variant) {
      case 0:
         // View model parameters
         return org.koin.core.parameter.ParametersHolderKt.parametersOf(this.fragment.getArgs().getEditionId());
      default:
         this.fragment.dismiss();
         return kotlin.Unit.INSTANCE;
      }
   }
}
