/*
 * Builds the pages-overview dialog content for EpaperPagesOverviewDialogFragment. Variant 0 reads
 * the pages StateFlow of the fragment's ArticleListViewModel via Eg.l.z and the edition date from
 * PagesOverviewArgs. It passes both, with a dismiss action and a page-selection callback, to
 * c5.a_2.M. Any other variant wraps a new variant-0 instance with j0.b_2.b and hands it to
 * R9.g_2.a.
 */
package epaper.pages;

import b0.P0_2;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment;

import java.time.LocalDate;

public final class PagesOverviewDialogContent implements kotlin.jvm.functions.Function2 {
   public final int variant;
   public final EpaperPagesOverviewDialogFragment fragment;

   public PagesOverviewDialogContent(EpaperPagesOverviewDialogFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.variant) {
      case 0: {
         b0.o_2 composer = (b0.o_2) composerArg;
         // If changed has low bits 2 (for example 6) and composer.x() is true, composer.L() runs
         // and no content is built.
         if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.L();
         } else {
            EpaperPagesOverviewDialogFragment fragment = this.fragment;
            P0_2 pagesState = Eg.l.z(((ArticleListViewModel) ((kotlin.Lazy) fragment.viewModelLazy).getValue()).pages, composer);
            LocalDate editionDate = ((PagesOverviewArgs) fragment.argsLazy.getValue()).editionDate;
            kotlinx.collections.immutable.ImmutableList pages = (kotlinx.collections.immutable.ImmutableList) pagesState.getValue();

            // Each callback block sits between composer.R with its own constant and
            // composer.p(false). The object from composer.G() is kept unless composer.h(fragment)
            // reports true or the slot holds b0.k_2.a; then a new one is built and stored with
            // composer.b0.
            composer.R(205860209);
            boolean fragmentChanged = composer.h(fragment);
            Object dismissCached = composer.G();
            b0.P_2 empty = b0.k_2.a;
            if (fragmentChanged || dismissCached == empty) {
               // PagesOverviewDialogAction variant 1 dismisses the fragment.
               dismissCached = new PagesOverviewDialogAction(fragment, 1);
               composer.b0(dismissCached);
            }
            kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) dismissCached;
            composer.p(false);

            composer.R(205861815);
            boolean fragmentChanged1 = composer.h(fragment);
            Object selectCached = composer.G();
            if (fragmentChanged1 || selectCached == empty) {
               selectCached = new Pb.h_2(23, fragment);
               composer.b0(selectCached);
            }
            kotlin.jvm.functions.Function1 onPageSelected = (kotlin.jvm.functions.Function1) selectCached;
            composer.p(false);

            c5.a_2.M(editionDate, pages, onDismiss, onPageSelected, composer, 0);
         }
         return kotlin.Unit.INSTANCE;
      }
      default: {
         b0.o_2 composer = (b0.o_2) composerArg;
         if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.L();
         } else {
            // A new variant-0 instance is created each time this branch runs.
            R9.g_2.a(j0.b_2.b(212579963, new PagesOverviewDialogContent(this.fragment, 0), composer), composer, 6);
         }
         return kotlin.Unit.INSTANCE;
      }
      }
   }
}
