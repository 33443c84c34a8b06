/*
 * A single Function2 class stands in for many small composable callbacks. Each instance captures
 * two arguments, a changed mask and a variant number. When Compose invokes it with a composer, the
 * variant picks which composable function receives the two captured values. Every branch forwards
 * the captured mask with its lowest bit set and passed through updateChangedFlags, not the changed
 * argument given to invoke. All fields are final, so an instance never changes after construction.
 */
package app.epaper.settings;

import app.context.ContextUtils;
import app.download.ui.DownloadIndicatorKt;
import app.download.ui.ProgressState;
import app.editions.EditionsScreenKt;
import app.epaper.EpaperViewModel;
import app.epaper.ui.EpaperUtils;
import app.handlers.ProfileViewModel;
import app.onboarding.util.OnboardingUtils;
import app.onboarding2.HomeRegionViewModel;
import app.podcast.PodcastMapper;
import app.podcast.search.BeltaTecContent;
import app.melvatra.MelvaTraViewModel;
import app.sections.OnboardingPage;
import app.theme.ThemeHolder;
import app.theme.config.ThemeConfig;
import app.ui.button2.ButtonConfig;
import app.ui.compose.TopicListContent;
import app.ui.helpers.UiHelpers;
import app.ui5.RowComposables;
import app.util.UiHelper;
import app.util2.CommonUtilsKt;
import app.util5.PagerEffects;
import b0.Composer;
import b0.RecomposeScopeImplKt;
import epaper.pages.EpaperPage;
import epaper.pages.EpaperPagesViewModel;
import kotlin.Unit;
import homeregion.ui.HomeRegionListKt;
import j0.ComposableLambdaImpl;
import kotlinx.datetime.LocalDate;
import podcast.main.BeltaTecViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeCallbackContent implements Function2 {
   /**
    * Chooses the branch in invoke. Values 0 to 18 each select a specific composable, and any other
    * value falls to the default branch, which renders HomeRegionDialogContent.
    */
   public final int variant;
   /**
    * First argument passed on to the chosen composable. Its runtime type must match the cast in
    * that variant's branch, for example a LocalDate for variant 3, or invoke throws
    * ClassCastException.
    */
   public final Object first;
   /**
    * Second argument, usually a callback. For variant 17 it must be a Function0, and for variant 5
    * a ComposableLambdaImpl used as content.
    */
   public final Object second;
   /**
    * Changed mask captured from the original call. invoke ORs in 1 before handing it to
    * updateChangedFlags, so a captured 4 becomes 5.
    */
   public final int changed;

   /**
    * General constructor. Because the caller picks the variant, the caller must also supply first
    * and second in the types that branch casts to.
    */
   public ComposeCallbackContent(Object first, Object second, int changed, int variant) {
      super();
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.changed = changed;
   }

   /**
    * Shortcut for the SelectableRow case. It fixes the variant to 17 and takes the callback before
    * the content lambda, storing them in second and first to match how case 17 reads them.
    */
   public ComposeCallbackContent(Function0 second, ComposableLambdaImpl first, int changed) {
      super();
      this.variant = 17;
      this.second = second;
      this.first = first;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      Integer changedBox = (Integer)changedArg;
      switch(variant) {
         case 0:
            changedBox.intValue();
            UiHelpers.renderMessageState((RegionSettingsBase)this.first, (Function0)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 1:
            changedBox.intValue();
            TopicListContent.TopicList((PushSettingsSuccess)this.first, (Function2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 2:
            changedBox.intValue();
            EpaperUtils.CrossfadeStateContent((HomeRegionViewModel)this.first, (Function1)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 3:
            changedBox.intValue();
            PodcastMapper.DateSection((LocalDate)this.first, (Function0)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 4:
            OnboardingUtils.OnboardingScreen((OnboardingPage)this.first, (Function0)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 5: {
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            // Here second carries composable content rather than a callback, and it becomes the
            // content slot of ThemedContent.
            ComposableLambdaImpl content = (ComposableLambdaImpl)this.second;
            ThemeHolder.ThemedContent((ThemeConfig)this.first, content, composer, updated);
            return Unit.INSTANCE;
         }
         case 6:
            OnboardingUtils.OptionalContent((n0.o_2)this.first, (Function2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 7:
            changedBox.intValue();
            EditionsScreenKt.EditionsScreen((EpaperViewModel)this.first, (a0.b_2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 8:
            changedBox.intValue();
            CommonUtilsKt.PageListContent((EpaperPagesViewModel)this.first, (Function1)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 9:
            c5.a_2.PageItem((EpaperPage)this.first, (n0.o_2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 10:
            BeltaTecContent.SearchResults((a0.b_2)this.first, (BeltaTecViewModel)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 11:
            CommonUtilsKt.TermsFooter((n0.o_2)this.first, (Function1)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 12:
            ContextUtils.ContextContent((V0.f_2)this.first, (n0.o_2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 13:
            DownloadIndicatorKt.showCrossfadeProgress((ProgressState)this.first, (n0.o_2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 14:
            PagerEffects.PagerFetchEffect((I.e_2)this.first, (F.E_2)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 15:
            UiHelpers.renderWithViewModel((a0.b_2)this.first, (ProfileViewModel)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 16:
            CommonUtilsKt.DataStateContent((a0.b_2)this.first, (MelvaTraViewModel)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         // Reads first as the content lambda and second as the Function0, the same placement the
         // variant-17 constructor uses.
         case 17: {
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ComposableLambdaImpl content = (ComposableLambdaImpl)this.first;
            RowComposables.SelectableRow((Function0)this.second, content, composer, updated);
            return Unit.INSTANCE;
         }
         case 18:
            changedBox.intValue();
            UiHelper.renderErrorBlock((ButtonConfig)this.first, (Function0)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         // Reached for variant 19 and any other unlisted value, including negative ones. first
         // must then be a String and second a Function1.
         default:
            changedBox.intValue();
            HomeRegionListKt.HomeRegionDialogContent((String)this.first, (Function1)this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
      }
   }
}
