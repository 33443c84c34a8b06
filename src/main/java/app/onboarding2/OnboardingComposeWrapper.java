/*
 * Replays one of five composable calls with arguments captured at construction, and classId picks
 * the call. 0 is OnboardingFragment.CmpLoadingContent, 1 is PodcastMapper.ArchiveEntryItem, 2 is
 * PodcastMapper.SelectableTextItem, and 3 is UiHelpers.EditionHint. 4 or any other value is
 * UiHelper.renderTabRow. The two object slots are untyped, so each branch casts them to its own
 * parameter types. A wrapper whose classId does not match its captured objects throws
 * ClassCastException when invoked.
 */
package app.onboarding2;

import app.edition.UiHelpers;
import app.podcast.PodcastMapper;
import app.util.UiHelper;
import archive.ArchiveEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingComposeWrapper implements Function2 {

    public final int $$changedold;
    public final Object $cdState;
    public final boolean $cdText;
    public final int classId;
    public final Object $viewModelOnRetry;

    /**
     * General constructor. The caller picks classId and must store objects whose types fit that
     * branch, for example an ArchiveEntry and a Function0 for classId 1.
     */
    public OnboardingComposeWrapper(
            Object obj,
            boolean z10,
            Object obj2,
            int i,
            int i10) {
        this.classId = i10;
        this.$cdState = obj;
        this.$cdText = z10;
        this.$viewModelOnRetry = obj2;
        this.$$changedold = i;
    }

    /**
     * Constructor for the tab-row case. It fixes classId at 4, and its parameter order differs
     * from the general constructor, with the change flags first.
     */
    public OnboardingComposeWrapper(
            int i, androidx.compose.ui.Modifier n0_2Var, Function0 function0, boolean z10) {
        this.classId = 4;
        this.$cdText = z10;
        this.$cdState = n0_2Var;
        this.$viewModelOnRetry = function0;
        this.$$changedold = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch ORs 1 into the stored flags before updateChangedFlags. Each branch touches
        // the second argument only through intValue or getClass, so a null there throws
        // NullPointerException.
        int classId = this.classId;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer changed = (Integer) obj2;
        switch (classId) {
            case 0:
                changed.intValue();
                ((OnboardingFragment) this.$cdState).CmpLoadingContent(this.$cdText, (Function0) this.$viewModelOnRetry, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changedold | 1));
                return Unit.INSTANCE;
            case 1: {
                changed.getClass();
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changedold | 1);
                boolean selected = this.$cdText;
                Function0 function0 = (Function0) this.$viewModelOnRetry;
                PodcastMapper.ArchiveEntryItem((ArchiveEntry) this.$cdState, selected, function0, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2:
                changed.intValue();
                PodcastMapper.SelectableTextItem(
                        (String) this.$cdState,
                        this.$cdText,
                        (Function0) this.$viewModelOnRetry,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changedold | 1));
                return Unit.INSTANCE;
            case 3:
                changed.getClass();
                UiHelpers.EditionHint(
                        (String) this.$cdState,
                        this.$cdText,
                        (androidx.compose.ui.Modifier) this.$viewModelOnRetry,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changedold | 1));
                return Unit.INSTANCE;
            default:
                changed.getClass();
                // renderTabRow takes the adjusted flags and the composer before the captured
                // values.
                UiHelper.renderTabRow(
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changedold | 1),
                        composer,
                        (androidx.compose.ui.Modifier) this.$cdState,
                        (Function0) this.$viewModelOnRetry,
                        this.$cdText);
                return Unit.INSTANCE;
        }
    }
}
