/*
 * Defers a call to one of many composable UI functions until a composer invokes it. A constructor
 * records a branch number in kind, up to three arguments in the untyped slots first, second and
 * third, and the changed flags. invoke later casts the slots to the types that branch's target
 * expects and forwards them together with the composer. The overloaded constructors differ only in
 * which slot each argument lands in, so the slot layout chosen at construction must match the
 * branch that kind selects. invoke returns Unit.INSTANCE on every path and produces no other
 * value.
 */
package app.consent.settings;

import app.article.ArticleComposables;
import app.article2.Article2;
import app.bookmark2.BookmarkUiState;
import app.bottomsheet.SheetContent;
import app.context.ContextUtils;
import app.core3.DeepLinks;
import app.core3.FeatureFlagsStore;
import app.digital.onboarding.BaseUiState;
import app.epaper.settings.BaseViewState;
import app.epaper.settings.RegionSettingsBase;
import app.epaper.settings.SelectHomeRegionViewModel;
import app.epaper.settings.SettingsViewModel;
import app.flow.FlowComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.handlers.ProfileViewModel;
import kotlinx.collections.immutable.ImmutableList;
import app.immutable.FlowSource;
import app.items.ItemList;
import kotlin.Unit;
import app.nav.NavController;
import app.navigation.NavigationFlow;
import app.onboarding.util.AppUtils;
import app.onboarding.util.OnboardingUtils;
import app.podcast.PodcastMapper;
import app.podcast.search.BeltaTecViewModel;
import app.registry.CommonHelpers;
import app.runtime.Composer;
import app.runtime.RecomposeFlags;
import app.runtime.content.ComposableContent;
import app.search.SearchViewModel;
import app.sections.SectionData;
import app.ui.button2.ButtonConfig;
import app.ui.compose.ComposeUtils;
import app.ui.form.FormComposables;
import app.ui.helpers.UiHelpers;
import app.ui.podcast.PodcastUiHelpers;
import app.ui.scope.ConditionalScope;
import app.ui.sheet.EpisodeFilterSheetState;
import app.util.UiHelper;
import app.util2.CommonUtilsKt;
import billing2.Ready;
import flows.SettingsStore;

import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo;
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter;
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment;

import android.content.Context;

public final class ComposableBinder implements Function2 {
    /**
     * Selects the branch in invoke. Each value from 0 through 28 names one target call, and any
     * other value, including a negative one, reaches the default branch, renderRetryState.
     */
    public final int kind;
    /**
     * Untyped argument slot whose cast type depends on kind. In most branches that take a single
     * callback, the Function0 sits here (for example kinds 2, 10, 16, 28 and the default).
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Flags captured when the binder was built. Every branch derives the flags it passes on from
     * this field by setting its lowest bit.
     */
    public final int changedFlags;

    /**
     * General form that fills the slots in order. Nothing is checked here, so a slot of the wrong
     * type only surfaces as a ClassCastException when invoke runs that branch.
     */
    public ComposableBinder(int changedFlags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind to 28, the LinkChooser branch. That branch reads the text from second, the action
     * from first and the content from third, exactly as stored here.
     */
    public ComposableBinder(String text, Function0 action, ComposableContent content, int changedFlags) {
        this.kind = 28;
        this.second = text;
        this.first = action;
        this.third = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Puts the value in third and the two actions in first and second, the layout read by kinds
     * such as 1, 4, 5 and 27. Because Function0 is more specific than Object, Java picks this
     * overload over the next one whenever the second argument is statically a Function0.
     */
    public ComposableBinder(Object value, Function0 firstAction, Function0 secondAction, int changedFlags, int kind) {
        this.kind = kind;
        this.third = value;
        this.first = firstAction;
        this.second = secondAction;
        this.changedFlags = changedFlags;
    }

    /**
     * Puts the single action in first and the other two arguments in second and third. Kinds 2,
     * 10, 12, 16, 17, 18 and the default branch read this layout.
     */
    public ComposableBinder(Object second, Object third, Function0 action, int changedFlags, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = action;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind to 11, the actionPair branch. That branch reads the two actions from first and
     * second and the scope from third.
     */
    public ComposableBinder(Function0 action, ConditionalScope conditionalScope, Function0 secondAction, int changedFlags) {
        this.kind = 11;
        this.first = action;
        this.third = conditionalScope;
        this.second = secondAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int flags;
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            // All three slots hold callbacks here, passed in first, second, third order.
            case 0:
                flags = this.changedFlags | 1;
                AppUtils.actionButtons((Function0) this.first, (Function0) this.second, (Function0) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 1:
                flags = this.changedFlags | 1;
                AppUtils.subscriptionStatusBanner((SubscriptionState) this.third, (Function0) this.first, (Function0) this.second, composer, RecomposeFlags.update(flags));
                break;
            case 2:
                flags = this.changedFlags | 1;
                AppUtils.featureList((String) this.second, (LoggedInState) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
            case 3:
                flags = this.changedFlags | 1;
                // No callback in this branch: all three slots are data objects, namely the
                // controller, the settings store and the flag store.
                PodcastMapper.render((NavController) this.first, (SettingsStore) this.second, (FeatureFlagsStore) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 4:
                flags = this.changedFlags | 1;
                PodcastUiHelpers.AiSummaryContent((AiSummaryInfo) this.third, (Function0) this.first, (Function0) this.second, composer, RecomposeFlags.update(flags));
                break;
            case 5:
                flags = this.changedFlags | 1;
                PodcastUiHelpers.SettingsSection((String) this.third, (Function0) this.first, (Function0) this.second, composer, RecomposeFlags.update(flags));
                break;
            case 6:
                flags = this.changedFlags | 1;
                UiHelpers.renderHomeRegionAnimation((SettingsViewModel) this.first, (NavController) this.second, (DeepLinks) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 7:
                flags = this.changedFlags | 1;
                UiHelpers.renderAnimatedContent((RegionSettingsBase) this.first, (Function1) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 8:
                flags = this.changedFlags | 1;
                ComposeUtils.stateContent((SelectHomeRegionViewModel) this.first, (NavController) this.second, (String) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 9:
                flags = this.changedFlags | 1;
                ((SettingsSelectHomeRegionFragment) this.first).RegionContent((BaseViewState) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 10:
                flags = this.changedFlags | 1;
                ComposeUtils.dialogContent((BaseUiState) this.second, (Function1) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
            case 11:
                flags = this.changedFlags | 1;
                // The locals only name the casts. actionPair receives the slots in first, third,
                // second order, matching the constructor that fixes kind 11.
                ConditionalScope conditionalScope = (ConditionalScope) this.third;
                Function0 secondAction = (Function0) this.second;
                FormComposables.actionPair((Function0) this.first, conditionalScope, secondAction, composer, RecomposeFlags.update(flags));
                break;
            case 12:
                flags = this.changedFlags | 1;
                String text = (String) this.second;
                ConditionalScope conditionalScope2 = (ConditionalScope) this.third;
                FormComposables.labeledAction((Function0) this.first, text, conditionalScope2, composer, RecomposeFlags.update(flags));
                break;
            case 13:
                flags = this.changedFlags | 1;
                OnboardingUtils.OnboardingContent((SectionData) this.first, (Context) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 14:
                flags = this.changedFlags | 1;
                OnboardingUtils.ChoiceList((ImmutableList) this.first, (Function1) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 15:
                flags = this.changedFlags | 1;
                // The slot order here is content first, a Function2 in second and the scope in
                // third. It fits only the general constructor.
                FormComposables.slotContent((ComposableContent) this.first, (Function2) this.second, (ConditionalScope) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 16:
                flags = this.changedFlags | 1;
                UiHelpers.renderSearchBar((String) this.second, (Function1) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
            case 17:
                flags = this.changedFlags | 1;
                UiHelpers.renderSectionWithAction((ItemList) this.second, (ImmutableList) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
            case 18:
                flags = this.changedFlags | 1;
                ContextUtils.dualSlotContent((ComposableContent) this.second, (ComposableContent) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
            case 19:
                flags = this.changedFlags | 1;
                // Passes the Ready billing state with a string and a callback. A wrong type in any
                // slot fails only at this point.
                CommonUtilsKt.LoggedInContent((Ready) this.first, (String) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 20:
                flags = this.changedFlags | 1;
                FlowComposables.flowContent((FlowSource) this.first, (ConditionalScope) this.second, (Function2) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 21:
                flags = this.changedFlags | 1;
                ComposableContent content = (ComposableContent) this.third;
                PodcastUiHelpers.BottomSheetContent((SheetContent) this.first, (ConditionalScope) this.second, content, composer, RecomposeFlags.update(flags));
                break;
            case 22:
                flags = this.changedFlags | 1;
                UiHelpers.renderItemGrid((ItemList) this.first, (ImmutableList) this.second, (ProfileViewModel) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 23:
                flags = this.changedFlags | 1;
                CommonHelpers.showEpisodeFilterSheet((EpisodeFilterSheetState) this.first, (EpisodeFilter) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 24:
                flags = this.changedFlags | 1;
                ConditionalScope conditionalScope3 = (ConditionalScope) this.second;
                BeltaTecViewModel beltaTecViewModel = (BeltaTecViewModel) this.third;
                ContextUtils.beltaTecContent((NavigationFlow) this.first, conditionalScope3, beltaTecViewModel, composer, RecomposeFlags.update(flags));
                break;
            case 25:
                flags = this.changedFlags | 1;
                ConditionalScope conditionalScope4 = (ConditionalScope) this.second;
                SearchViewModel searchViewModel = (SearchViewModel) this.third;
                // Fully qualified because the imported UiHelpers is the app.ui.helpers class. This
                // one lives in app.ui.compose.
                app.ui.compose.UiHelpers.SearchScreen((NavigationFlow) this.first, conditionalScope4, searchViewModel, composer, RecomposeFlags.update(flags));
                break;
            case 26:
                flags = this.changedFlags | 1;
                ArticleComposables.bookmarkContent((BookmarkUiState) this.first, (Function1) this.second, (Function1) this.third, composer, RecomposeFlags.update(flags));
                break;
            case 27:
                flags = this.changedFlags | 1;
                ArticleComposables.articleActions((Article2) this.third, (Function0) this.first, (Function0) this.second, composer, RecomposeFlags.update(flags));
                break;
            case 28:
                flags = this.changedFlags | 1;
                PodcastUiHelpers.LinkChooser((String) this.second, (Function0) this.first, (ComposableContent) this.third, composer, RecomposeFlags.update(flags));
                break;
            // Reached by any kind outside 0 to 28. It expects a ConditionalScope in second, a
            // ButtonConfig in third and a Function0 in first.
            default:
                flags = this.changedFlags | 1;
                UiHelper.renderRetryState((ConditionalScope) this.second, (ButtonConfig) this.third, (Function0) this.first, composer, RecomposeFlags.update(flags));
                break;
        }
        return Unit.INSTANCE;
    }
}
