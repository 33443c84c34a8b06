/*
 * Captures up to seven arguments for one of four screen-level composables and forwards them when
 * invoked with a Composer. Variant 0 calls AppUtils.subscriptionScreen with a J3.N_2 value, an
 * EditionViewModel, DeepLinks, PrefsStore, Tracker, BuildInfo and ClockProvider. Variant 1 calls
 * PodcastUiHelpers.aiSummaryContent, and variant 2 calls PodcastUiHelpers.episodeDetailContent.
 * Any other value calls CommonHelpers.showEpaperScreen. A single constructor fills seven untyped
 * slots, so the caller must put the types that the chosen branch casts into them. Each branch
 * passes bits | 1 through b0.d_2.updateChangedFlags.
 */
package app.consent.settings;

import aisummary.AiSummaryViewModel;
import tabs.TabState;
import app.onboarding.util.AppUtils;
import app.registry.CommonHelpers;
import app.webview.serialization.PermittedHosts;
import runtime.Composer;
import app.podcast.detail.EpisodeDetailState;
import epaper.SectionViewModel;
import app.core3.DeepLinks;
import app.analytics2.PrefsStore;
import tracking.Tracker;
import app.buildinfo.BuildInfo;
import app.buildinfo.ClockProvider;
import app.ui.podcast.PodcastUiHelpers;
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo;
import android.os.Bundle;
import kotlin.Unit;
import ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final public class ComposableSectionLambda implements Function2 {
    /**
     * Any value outside 0 to 2 selects the e-paper screen.
     */
    public final int variant;
    public final int bits;
    /**
     * Holds a J3.N_2 value, an AiSummaryInfo, an EpisodeDetailState or PermittedHosts, for variant
     * 0, 1, 2 or any other.
     */
    public final Object first;
    /**
     * Holds an EditionViewModel, AiSummaryViewModel, TabState or SectionViewModel, following the
     * same variant order.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Slot types are not checked against the variant here. A mismatch shows up only as a
     * ClassCastException when invoke casts the slot.
     */
    public ComposableSectionLambda(Object first, Object second, Object third, Object fourth, Object fifth,
                                   Object sixth, Object seventh, int bits, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.bits = bits;
    }

    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                // Or-ing with 1 forces the low bit, so bits 0 becomes 1.
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final ClockProvider clockProvider = (ClockProvider) seventh;
                final BuildInfo buildInfo = (BuildInfo) sixth;
                final Tracker tracker = (Tracker) fifth;
                final PrefsStore prefsStore = (PrefsStore) fourth;
                final DeepLinks deepLinks = (DeepLinks) third;
                final EditionViewModel viewModel = (EditionViewModel) second;
                final J3.N_2 navController = (J3.N_2) first;

                // The slots from first to seventh are passed in order, each cast to the type that
                // subscriptionScreen expects.
                AppUtils.subscriptionScreen(navController, viewModel, deepLinks, prefsStore, tracker, buildInfo, clockProvider, composer, changed);

                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final Function0 listener = (Function0) seventh;
                final Function0 onEdit = (Function0) sixth;
                final Function0 thirdAction = (Function0) fifth;
                final Function0 secondAction = (Function0) fourth;
                final Function0 firstAction = (Function0) third;
                final AiSummaryViewModel aiSummaryViewModel = (AiSummaryViewModel) second;
                // The five Function0 slots, third to seventh, go to aiSummaryContent in slot order
                // after the summary info and its view model.
                final AiSummaryInfo aiSummaryInfo = (AiSummaryInfo) first;

                PodcastUiHelpers.aiSummaryContent(aiSummaryInfo, aiSummaryViewModel, firstAction, secondAction, thirdAction, onEdit, listener, composer, changed);

                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                final Function0 tertiaryAction = (Function0) seventh;
                final Function0 secondaryAction = (Function0) sixth;
                final Function0 primaryAction = (Function0) fifth;
                final Function1 onChange = (Function1) fourth;
                final Modifier modifier = (Modifier) third;
                final TabState tabState = (TabState) second;
                // The Modifier from third sits between the TabState and the Function1, and the
                // three Function0 slots follow it.
                final EpisodeDetailState episodeDetailState = (EpisodeDetailState) first;

                PodcastUiHelpers.episodeDetailContent(episodeDetailState, tabState, modifier, onChange, primaryAction, secondaryAction, tertiaryAction, composer, changed);

                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                final int changed = b0.d_2.updateChangedFlags(bits | 1);
                // The Function2 values are read out of order, but they are passed as fifth, sixth
                // and seventh. This keeps the slot order at the call.
                final Function2 secondaryContent = (Function2) sixth;
                final Function2 tertiaryContent = (Function2) seventh;
                final Function1 onEvent = (Function1) fourth;
                final Function2 primaryContent = (Function2) fifth;
                final Bundle bundle = (Bundle) third;
                final SectionViewModel sectionViewModel = (SectionViewModel) second;
                final PermittedHosts permittedHosts = (PermittedHosts) first;

                // The Bundle from third is forwarded unchanged, together with the hosts and the
                // section view model.
                CommonHelpers.showEpaperScreen(permittedHosts, sectionViewModel, bundle, onEvent, primaryContent, secondaryContent, tertiaryContent, composer, changed);

                return Unit.INSTANCE;
            }
        }
    };
}
