/*
 * Two actions for EpaperPagesSearchDialogFragment, chosen by variant. Variant 0 returns a Koin
 * ParametersHolder holding only the edition id from the fragment's lazily resolved arguments. Any
 * other value dismisses the fragment.
 */
package epaper.pages;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment;

public final class SearchDialogAction implements kotlin.jvm.functions.Function0 {
   public final int variant;
   public final EpaperPagesSearchDialogFragment fragment;

   public SearchDialogAction(EpaperPagesSearchDialogFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
      case 0: {
         // View model parameters
         Object[] parameters = {((EpaperPagesSearchDialogFragmentArgs) this.fragment.argsLazy.getValue()).getEditionId()};
         return new org.koin.core.parameter.ParametersHolder(kotlin.collections.ArraysKt.toMutableList(parameters), null);
      }
      default:
         // Every non-zero variant reaches this dismiss.
         this.fragment.dismiss();
         return kotlin.Unit.INSTANCE;
      }
   }
}
