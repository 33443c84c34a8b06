/*
 * Composable callback that captures up to four arguments plus a changed mask. When Compose calls
 * it with a composer, it forwards them to one of five composables chosen by variant: topic tabs, a
 * billing sheet's content, a pricing card row, a podcast row or a home region row. Every branch
 * forwards the captured mask with its lowest bit set through updateChangedFlags.
 */
package app.epaper.settings;

import app.onboarding.util.RegionItems;
import app.result.SelectableRegion;
import app.text.PricingCards;
import app.util.UiHelper;
import b0.Composer;
import b0.RecomposeScopeImplKt;
import billing.SubscriptionInfo;
import billing2.Ready;
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet;
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem;
import kotlin.Function;
import kotlin.Unit;
import homeregion.ui.HomeRegionItems;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReplayableComposeContent implements Function2 {
   public final int variant;
   /**
    * Main subject of the call. Its expected type depends on the variant, such as an ImmutableList
    * for 0 or a String for the default branch.
    */
   public final Object target;
   public final Object arg;
   public final boolean flag;
   /**
    * Declared as any kotlin Function because variants 0 and 3 cast it to Function1, while the
    * other branches cast it to Function0.
    */
   public final Function action;
   public final int flags;

   /**
    * Accepts only a Function0 action, so it suits variants 1 and 2 and the default branch, but not
    * variants 0 or 3.
    */
   public ReplayableComposeContent(Object target, Object arg, boolean flag, Function0 action, int flags, int variant) {
      super();
      this.variant = variant;
      this.target = target;
      this.arg = arg;
      this.flag = flag;
      this.action = action;
      this.flags = flags;
   }

   /**
    * Sets the same fields, but with flag before arg and any Function as the action. Variants whose
    * action is a Function1 need this constructor.
    */
   public ReplayableComposeContent(Object target, boolean flag, Object arg, Function action, int flags, int variant) {
      super();
      this.variant = variant;
      this.target = target;
      this.flag = flag;
      this.arg = arg;
      this.action = action;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            RegionItems.renderTopicsTabs((kotlinx.collections.immutable.ImmutableList)this.target, this.flag, (SelectableRegion)this.arg, (Function1)this.action, composer, updated);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            // In this branch target is the receiver: the captured BillingBottomSheet's own Content
            // method is called, with arg as its Ready state.
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ((BillingBottomSheet)this.target).Content((Ready)this.arg, this.flag, (Function0)this.action, composer, updated);
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            PricingCards.PricingCardRow((SubscriptionInfo)this.target, (SubscriptionInfo)this.arg, this.flag, (Function0)this.action, composer, updated);
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer)composerArg;
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            n0.o_2 modifier = (n0.o_2)this.arg;
            Function1 onClick = (Function1)this.action;
            UiHelper.renderPodcastRow((PodcastItem)this.target, this.flag, modifier, onClick, composer, updated);
            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            int updated = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // In the default branch arg is a second callback, so both arg and action must be
            // Function0.
            HomeRegionItems.RegionRow((String)this.target, this.flag, (Function0)this.arg, (Function0)this.action, composer, updated);
            return Unit.INSTANCE;
         }
      }
   }
}
