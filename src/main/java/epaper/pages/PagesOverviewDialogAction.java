/*
 * Supplies two actions for EpaperPagesOverviewDialogFragment, chosen by variant. Variant 0 builds
 * a Koin ParametersHolder from the fragment's arguments, and any other value dismisses the
 * fragment.
 */
package epaper.pages;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment;

import java.time.LocalDate;

public final class PagesOverviewDialogAction implements kotlin.jvm.functions.Function0 {
   public final int variant;
   public final EpaperPagesOverviewDialogFragment fragment;

   public PagesOverviewDialogAction(EpaperPagesOverviewDialogFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
      case 0: {
         // View model parameters: edition id, page value and edition date
         Object[] parameters = new Object[3];
         EpaperPagesOverviewDialogFragment fragment = this.fragment;
         // The arguments come from argsLazy, so the first getValue resolves them and the two later
         // reads reuse that instance.
         parameters[0] = ((EpaperPagesOverviewDialogFragmentArgs) fragment.argsLazy.getValue()).getEditionId();
         kotlin.Lazy argsLazy = fragment.argsLazy;
         parameters[1] = ((EpaperPagesOverviewDialogFragmentArgs) argsLazy.getValue()).getEditionDefId();
         LocalDate editionDate = ((EpaperPagesOverviewDialogFragmentArgs) argsLazy.getValue()).getEditionDate();
         // The java.time date is converted to kotlinx.datetime.LocalDate. The list keeps the order
         // id, def id, date, so inserting or reordering entries moves each value to a different
         // position.
         parameters[2] = new kotlinx.datetime.LocalDate(editionDate);
         return new org.koin.core.parameter.ParametersHolder(kotlin.collections.ArraysKt.toMutableList(parameters), null);
      }
      default:
         // Every variant other than 0 ends here.
         this.fragment.dismiss();
         return kotlin.Unit.INSTANCE;
      }
   }
}
