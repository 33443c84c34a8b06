/*
 * Re-invokes one of eight composable functions, chosen by $r8$classId, with arguments captured at
 * construction; invoke receives the Composer and an Integer and returns Unit. The five
 * constructors set the selector (0, 3 and 7 directly, the others from their last argument) and
 * spread the captured values over f$0 to f$4. The two int fields play different roles by case: in
 * cases 0 to 3, f$2 is a plain argument and f$4 carries the flags, while in cases 4 to 7, f$2
 * carries the flags and f$4 is passed through as the final argument.
 */
package app.tasks;

import app.article2.Article2;
import app.newsticker.WidgetUtilsKt;
import app.text.PricingCards;
import app.ui.button2.ArticleSearchResult;
import app.ui.podcast.PodcastUiHelpers;
import app.ui5.UiHelpers;
import articledetail.ArticleDetailHelpers;
import billing.SubscriptionInfo;
import compose.Composer;
import compose.ComposerUtils;
import content.ScopedContentKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;
import model.ContinuationScope;
import model.ScreenState;
import options.OptionsSelectorKt;
import ui.ConditionalScope;

public final class SuspendDispatch implements Function2 {
    // Selects which composable this restart lambda re-invokes.
    public final int $r8$classId;
    /**
     * First captured object; its type depends on the case, for example an ImmutableList in case 0
     * or a String in case 5.
     */
    public final Object f$0;
    /**
     * Usually the ConditionalScope, but a Function0 in case 1 and a second SubscriptionInfo in
     * case 3.
     */
    public final Object f$1;
    public final int f$2;
    /**
     * Callback passed through; it is cast to Function1, Function2 or Function0 depending on the
     * case.
     */
    public final Function f$3;
    public final int f$4;

    /**
     * Selector 0: OptionsSelector with the list, scope, int and callback.
     */
    public SuspendDispatch(ImmutableList childList, ConditionalScope conditionalScope, int i, Function1 function1, int i2) {
        this.$r8$classId = 0;
        this.f$0 = childList;
        this.f$1 = conditionalScope;
        this.f$2 = i;
        this.f$3 = function1;
        this.f$4 = i2;
    }

    /**
     * Selector 7: the scope goes into f$1 and the search result into f$0, the reverse of their
     * parameter order.
     */
    public SuspendDispatch(ConditionalScope conditionalScope, ArticleSearchResult articleSearchResult, Function0 function0, int i, int i2) {
        this.$r8$classId = 7;
        this.f$1 = conditionalScope;
        this.f$0 = articleSearchResult;
        this.f$3 = function0;
        this.f$2 = i;
        this.f$4 = i2;
    }

    /**
     * Used for selectors 1 and 2, which the caller passes last; obj becomes f$1 and is cast to
     * Function0 in case 1 or to ConditionalScope in case 2.
     */
    public SuspendDispatch(ScreenState screenState, int i, Function1 function1, Object obj, int i2, int i3) {
        this.$r8$classId = i3;
        this.f$0 = screenState;
        this.f$2 = i;
        this.f$3 = function1;
        this.f$1 = obj;
        this.f$4 = i2;
    }

    /**
     * Selector 3: two SubscriptionInfo values, the first stored in f$0 and the second in f$1.
     */
    public SuspendDispatch(SubscriptionInfo subscriptionInfo, int i, SubscriptionInfo subscriptionInfo2, Function1 function1, int i2) {
        this.$r8$classId = 3;
        this.f$0 = subscriptionInfo;
        this.f$2 = i;
        this.f$1 = subscriptionInfo2;
        this.f$3 = function1;
        this.f$4 = i2;
    }

    /**
     * Used for selectors 4, 5 and 6; i is stored as the flags in f$2 and i2 in f$4.
     */
    public SuspendDispatch(Object obj, Function function, ConditionalScope conditionalScope, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.f$0 = obj;
        this.f$3 = function;
        this.f$1 = conditionalScope;
        this.f$2 = i;
        this.f$4 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                ConditionalScope conditionalScope = (ConditionalScope) this.f$1;
                Function1 function1 = (Function1) this.f$3;
                // The stored flags are ORed with 1 before updateChangedFlags, so the low bit is
                // always set on re-invocation; for example, a stored 6 becomes 7.
                int iUpdateChangedFlags = ComposerUtils.updateChangedFlags(this.f$4 | 1);
                OptionsSelectorKt.OptionsSelector((ImmutableList) this.f$0, conditionalScope, this.f$2, function1, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                ScreenState screenState = (ScreenState) this.f$0;
                Function1<ScreenState, Unit> function12 = (Function1) this.f$3;
                Function0<Unit> function0 = (Function0) this.f$1;
                int iUpdateChangedFlags2 = ComposerUtils.updateChangedFlags(this.f$4 | 1);
                UiHelpers.ToolbarSection(screenState, this.f$2, function12, function0, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                ScreenState screenState2 = (ScreenState) this.f$0;
                Function1 function13 = (Function1) this.f$3;
                ConditionalScope conditionalScope2 = (ConditionalScope) this.f$1;
                int iUpdateChangedFlags3 = ComposerUtils.updateChangedFlags(this.f$4 | 1);
                UiHelpers.ShowAreaContent(screenState2, this.f$2, function13, conditionalScope2, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                SubscriptionInfo subscriptionInfo2 = (SubscriptionInfo) this.f$1;
                Function1 function14 = (Function1) this.f$3;
                int iUpdateChangedFlags4 = ComposerUtils.updateChangedFlags(this.f$4 | 1);
                PricingCards.PlanRow((SubscriptionInfo) this.f$0, this.f$2, subscriptionInfo2, function14, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                ConditionalScope conditionalScope3 = (ConditionalScope) this.f$1;
                int i = this.f$4;
                // From here on the flags come from f$2, and f$4 is passed unchanged as the last
                // argument.
                ScopedContentKt.ScopedContent((ContinuationScope) this.f$0, (Function2) this.f$3, conditionalScope3, composer5, ComposerUtils.updateChangedFlags(this.f$2 | 1), i);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int iIntValue6 = ((Integer) obj2).intValue();
                ConditionalScope conditionalScope4 = (ConditionalScope) this.f$1;
                int i2 = this.f$4;
                WidgetUtilsKt.ActionButton((String) this.f$0, (Function0) this.f$3, conditionalScope4, composer6, ComposerUtils.updateChangedFlags(this.f$2 | 1), i2);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int iIntValue7 = ((Integer) obj2).intValue();
                ConditionalScope conditionalScope5 = (ConditionalScope) this.f$1;
                int i3 = this.f$4;
                ArticleDetailHelpers.ArticleDetailScreen((Article2) this.f$0, (Function0) this.f$3, conditionalScope5, composer7, ComposerUtils.updateChangedFlags(this.f$2 | 1), i3);
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) obj;
                int iIntValue8 = ((Integer) obj2).intValue();
                ConditionalScope conditionalScope6 = (ConditionalScope) this.f$1;
                ArticleSearchResult articleSearchResult = (ArticleSearchResult) this.f$0;
                Function0 function02 = (Function0) this.f$3;
                int iUpdateChangedFlags5 = ComposerUtils.updateChangedFlags(this.f$2 | 1);
                int i4 = this.f$4;
                // The scope is the first argument and the search result the second, matching the
                // constructor's parameter order rather than the field order.
                PodcastUiHelpers.AdaptiveErrorView(conditionalScope6, articleSearchResult, function02, composer8, iUpdateChangedFlags5, i4);
                return Unit.INSTANCE;
        }
    }
}
