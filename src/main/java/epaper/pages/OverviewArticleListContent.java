/*
 * Builds the article-list dialog content for EpaperPagesOverviewArticleListDialogFragment in two
 * variants. Variant 0 reads the pages StateFlow of the fragment's PagesOverviewViewModel through
 * Eg.l.z and takes the edition date from the arguments. It then passes both, with four callbacks
 * bound to the fragment, to bh.c_2.Q. Any other variant wraps a new variant-0 instance with
 * j0.b_2.b and passes it to R9.g_2.a.
 */
package epaper.pages;

import b0.P0_2;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment;

import java.time.LocalDate;

public final class OverviewArticleListContent implements kotlin.jvm.functions.Function2 {
   public final int variant;
   public final EpaperPagesOverviewArticleListDialogFragment fragment;

   public OverviewArticleListContent(EpaperPagesOverviewArticleListDialogFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.variant) {
      case 0: {
         b0.o_2 composer = (b0.o_2) composerArg;
         // When the low two bits of changed are 2 (for example 6) and composer.x() is true,
         // composer.L() runs and nothing is built. Other values always build the content.
         if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.L();
         } else {
            EpaperPagesOverviewArticleListDialogFragment fragment = this.fragment;
            // viewModelLazy is resolved through kotlin.Lazy, so the first getValue creates the
            // view model and later calls reuse it.
            P0_2 pagesState = Eg.l.z(((PagesOverviewViewModel) ((kotlin.Lazy) fragment.viewModelLazy).getValue()).pages, composer);
            LocalDate editionDate = fragment.getArgs().editionDate;
            kotlinx.collections.immutable.ImmutableList pages = (kotlinx.collections.immutable.ImmutableList) pagesState.getValue();

            // Each of the four blocks follows one pattern, enclosed by composer.R with its own
            // constant and composer.p(false). The object from composer.G() is reused unless
            // composer.h(fragment) reports true or the slot holds b0.k_2.a; in that case a new
            // callback is built and stored with composer.b0. Keep each R call paired with its p
            // call.
            composer.R(871836253);
            boolean fragmentChanged = composer.h(fragment);
            Object dismissCached = composer.G();
            b0.P_2 empty = b0.k_2.a;
            if (fragmentChanged || dismissCached == empty) {
               // DialogFragmentAction variant 1 dismisses the fragment.
               dismissCached = new DialogFragmentAction(fragment, 1);
               composer.b0(dismissCached);
            }
            kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) dismissCached;
            composer.p(false);

            composer.R(871837859);
            boolean fragmentChanged1 = composer.h(fragment);
            Object firstCallbackCached = composer.G();
            if (fragmentChanged1 || firstCallbackCached == empty) {
               // ArticleListCallback variants 0 and 1 are separate callbacks on the same fragment,
               // and bh.c_2.Q tells them apart only by argument position.
               firstCallbackCached = new ArticleListCallback(fragment, 0);
               composer.b0(firstCallbackCached);
            }
            kotlin.jvm.functions.Function1 onPageSelected = (kotlin.jvm.functions.Function1) firstCallbackCached;
            composer.p(false);

            composer.R(871845207);
            boolean fragmentChanged2 = composer.h(fragment);
            Object contentCached = composer.G();
            if (fragmentChanged2 || contentCached == empty) {
               contentCached = new Be.m_2(11, fragment);
               composer.b0(contentCached);
            }
            kotlin.jvm.functions.Function2 pageContent = (kotlin.jvm.functions.Function2) contentCached;
            composer.p(false);

            composer.R(871867681);
            boolean fragmentChanged3 = composer.h(fragment);
            Object secondCallbackCached = composer.G();
            if (fragmentChanged3 || secondCallbackCached == empty) {
               secondCallbackCached = new ArticleListCallback(fragment, 1);
               composer.b0(secondCallbackCached);
            }
            kotlin.jvm.functions.Function1 onArticleOpened = (kotlin.jvm.functions.Function1) secondCallbackCached;
            composer.p(false);

            bh.c_2.Q(editionDate, pages, onDismiss, onPageSelected, pageContent, onArticleOpened, composer, 0);
         }
         return kotlin.Unit.INSTANCE;
      }
      default: {
         b0.o_2 composer = (b0.o_2) composerArg;
         if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
            composer.L();
         } else {
            // This branch creates a new variant-0 instance on every call.
            R9.g_2.a(j0.b_2.b(-2043113509, new OverviewArticleListContent(this.fragment, 0), composer), composer, 6);
         }
         return kotlin.Unit.INSTANCE;
      }
      }
   }
}
