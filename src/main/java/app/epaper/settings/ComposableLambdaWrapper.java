/*
 * Adapts sixteen composables, each taking four arguments, to Compose's (composer, changed)
 * function form. Four untyped slots hold those arguments, and the selector decides which target
 * runs, how each slot is cast and in what order the slots are passed. The constructors differ only
 * in which slot each parameter fills and which static types they demand, so a caller picks the one
 * that fits the casts of its selector. Every branch derives its flags from the stored changedFlags
 * with bit 0 set and returns Unit.
 */
package app.epaper.settings;

import actions.ActionItem;
import app.download.DownloadViewModel;
import app.handlers.ProfileHandler;
import app.handlers.ProfileViewModel;
import kotlin.Unit;
import app.newsticker.WidgetUtilsKt;
import app.onboarding.util.OnboardingUtils;
import app.ui.compose.ComposeUtils;
import app.ui.compose.UiHelpers;
import app.ui.podcast.PodcastUiHelpers;
import app.util2.CommonUtilsKt;
import app.util4.CommonUtils;
import billing2.Ready;
import collections.ChildList;
import context.ContextUtils;
import epaper.pages.Article2;
import epaper.pages.EpaperPagesSearchViewModel;
import functions.ComponentInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.registry.CommonHelpers;
import app.webview.serialization.PermittedHosts;
import lists.ListState;
import mappers.PodcastMapper;
import material.EmptyState;
import podcasts.PodcastSort;
import room.CoroutinesRoom;
import runtime.ComposeRuntime;
import runtime.Composer;
import scopes.ConditionalScope;
import subscription.Success;
import subscription.SubscriptionsResult;
import subscriptions.SubscriptionComposables;

import java.time.LocalDate;

public final class ComposableLambdaWrapper implements Function2 {
    /**
     * Every selector passes this slot as the target's first argument. It is cast per selector, for
     * example to String, ChildList, LocalDate, Success or a view model.
     */
    public final Object first;
    /**
     * Cast to Function2 content for selectors 0, 1, 6, 8, 10, 12 and 13, and to Function0 for 2
     * and 3. Elsewhere it is a ChildList (9), LocalDate (11), ActionItem (7), ProfileViewModel
     * (14), ConditionalScope (4 and 5) or PermittedHosts (default).
     */
    public final Object second;
    /**
     * Cast to Function1 for selectors 0, 2, 3, 5, 6, 8, 9 and the default. Otherwise it is a
     * ChildList (1), ComponentInfo (4 and 12), Function3 (7), LocalDate (10), String (11),
     * PodcastSort (13) or ProfileHandler (14).
     */
    public final Object third;
    /**
     * Cast to Function0 for 0, 2, 3, 4, 9, 10 and the default, and to ConditionalScope for 6, 11,
     * 12 and 13. Otherwise it is a String (5), Function1 (8), Function2 (1), ComponentInfo (7) or
     * EmptyState (14).
     */
    public final Object fourth;
    /**
     * Bit 0 is set on these and the result is normalized before each target call. The caller's
     * changed argument is not forwarded.
     */
    public final int changedFlags;
    /**
     * Values 0 to 14 each have their own case. Every other value reaches WebViewContent.
     */
    public final int selector;

    /**
     * Parameter order first, fourth, second, third matches the argument order of selector 2's
     * successContent call, and the static types match its casts.
     */
    public ComposableLambdaWrapper(Success first, Function0 fourth, Function0 second, Function1 third, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    public Object invoke(Object p1, Object p2) {
        Composer p1x;
        // The case labels appear out of numeric order, with default placed mid-switch. Java
        // matches by value regardless of position, so only selectors outside 0 to 14 take the
        // default branch.
        switch (selector) {
            case 8:
                p1x = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                int $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                ContextUtils.contentWithActions((ChildList) first, (Function1) third, (Function2) second, (Function1) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 9:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // Order here is first, second, fourth, third. The list comes before the Function0
                // and Function1 callbacks.
                CoroutinesRoom.dateFilteredList((LocalDate) first, (ChildList) second, (Function0) fourth, (Function1) third, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 10:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                CommonUtils.DateSection((EpaperPagesSearchViewModel) first, (LocalDate) third, (Function0) fourth, (Function2) second, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 11:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                CommonUtils.DateLabel((Article2) first, (LocalDate) second, (String) third, (ConditionalScope) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 12:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                DownloadViewModel download = (DownloadViewModel) first;
                Function2 content = (Function2) second;
                ComponentInfo componentInfo = (ComponentInfo) third;
                ConditionalScope scope = (ConditionalScope) fourth;
                // The slots are passed as first, third, second, fourth, so the ComponentInfo
                // precedes the content lambda.
                PodcastMapper.downloadSection(download, componentInfo, content, scope, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 13:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // Passed as first, third, fourth, second, with the content lambda last among the
                // four.
                PodcastUiHelpers.PodcastList((ListState) first, (PodcastSort) third, (ConditionalScope) fourth, (Function2) second, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 14:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                ListState results = (ListState) first;
                ProfileViewModel viewModel = (ProfileViewModel) second;
                ProfileHandler handlers = (ProfileHandler) third;
                EmptyState emptyState = (EmptyState) fourth;
                app.ui.helpers.UiHelpers.renderResultsOrEmpty(results, viewModel, handlers, emptyState, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 7:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                ChildList articles = (ChildList) first;
                ActionItem actionItem = (ActionItem) second;
                Function3 thumbnailContent = (Function3) third;
                ComponentInfo category = (ComponentInfo) fourth;
                CommonUtilsKt.PageThumbnails(articles, actionItem, thumbnailContent, category, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 6:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // The Ready value is followed by the Function1, then the scope, then the Function2
                // content.
                CommonHelpers.showLoggedInSection((Ready) first, (Function1) third, (ConditionalScope) fourth, (Function2) second, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 4:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                WidgetUtilsKt.AppTopBar((String) first, (ConditionalScope) second, (ComponentInfo) third, (Function0) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 5:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                SubscriptionComposables.subscriptionLabel((String) first, (ConditionalScope) second, (String) fourth, (Function1) third, p1x, $dirty_void);
                return Unit.INSTANCE;
            default:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // Reached for selectors 15 and up and for all negative selectors.
                OnboardingUtils.WebViewContent((String) first, (PermittedHosts) second, (Function1) third, (Function0) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 1:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                ComposeUtils.errorMessage((String) first, (ChildList) third, (Function2) second, (Function2) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 3:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // Same slot order and callback types as selector 2, but first must be a
                // SubscriptionsResult.
                SubscriptionComposables.subscriptionsContent((SubscriptionsResult) first, (Function0) fourth, (Function0) second, (Function1) third, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 2:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                SubscriptionComposables.successContent((Success) first, (Function0) fourth, (Function0) second, (Function1) third, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 0:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                // Casts first to NotificationState, the type that SettingsNotificationContent
                // hands directly to this same ListStateContent.
                UiHelpers.ListStateContent((NotificationState) first, (Function2) second, (Function1) third, (Function0) fourth, p1x, $dirty_void);
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameters map to the slots in name order. No type is checked until invoke casts them.
     */
    public ComposableLambdaWrapper(Object first, Object second, Object third, Object fourth, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * Fourth is given before third, and third must be a Function1.
     */
    public ComposableLambdaWrapper(Object first, Object second, Object fourth, Function1 third, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Second comes last among the slots and must be a Function2.
     */
    public ComposableLambdaWrapper(Object first, Object third, Object fourth, Function2 second, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Second precedes fourth, the reverse of the previous constructor. A call whose third and
     * fourth arguments are both Function2 would match both constructors and be ambiguous.
     */
    public ComposableLambdaWrapper(Object first, Object third, Function2 second, Object fourth, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }
}
