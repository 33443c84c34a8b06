/*
 * Keeps a Modifier and changed flags so that one of eleven Modifier-only composables can be called
 * again from a composer and an int. Invoke ignores the int beyond a null check. It sets bit 0 on
 * the stored flags, passes them through updateChangedFlags, and dispatches on kind.
 */
package app.digital.onboarding;

import app.context.ContextUtils;
import app.loading.LoadingIndicators;
import app.newsticker.WidgetUtilsKt;
import app.preview.PreviewBlocks;
import app.skeleton.ShimmerPlaceholderKt;
import app.skeleton.SkeletonScreen;
import app.ui.podcast.PodcastUiHelpers;
import app.util.UiHelper;
import app.util5.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewContent implements Function2 {
    public final int kind;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    /**
     * kind is fixed at construction, and the same modifier and flags are replayed on every invoke.
     */
    public PreviewContent(androidx.compose.ui.Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Kinds 0 to 9 each name one composable, from FrameReader.Screen through
        // WidgetUtilsKt.ProgressSpinner; any other value, including negatives, falls to
        // LoadingIndicators.LoadingSpinner.
        switch (i) {
            case 0:
                // Each branch computes its flags itself, so a new kind must repeat changed | 1 and
                // updateChangedFlags; for example, stored changed 0 becomes 1 before the call.
                int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 0 is the only one routed into FrameReader; the other kinds call helpers in
                // separate classes.
                FrameReader.Screen(this.modifier, composer, updated);
                return Unit.INSTANCE;
            case 1:
                int updated2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PreviewBlocks.Header(this.modifier, composer, updated2);
                return Unit.INSTANCE;
            case 2:
                int updated3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PreviewBlocks.Body(this.modifier, composer, updated3);
                return Unit.INSTANCE;
            case 3:
                int updated4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContextUtils.Placeholder(this.modifier, composer, updated4);
                return Unit.INSTANCE;
            case 4:
                int updated5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SkeletonScreen.Skeleton(this.modifier, composer, updated5);
                return Unit.INSTANCE;
            case 5:
                int updated6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShimmerPlaceholderKt.ShimmerPlaceholder(this.modifier, composer, updated6);
                return Unit.INSTANCE;
            case 6:
                int updated7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UiHelpers.ThemedIcon(this.modifier, composer, updated7);
                return Unit.INSTANCE;
            case 7:
                int updated8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PodcastUiHelpers.SectionDivider(this.modifier, composer, updated8);
                return Unit.INSTANCE;
            case 8:
                int updated9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UiHelper.renderFooterNote(this.modifier, composer, updated9);
                return Unit.INSTANCE;
            case 9:
                int updated10 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WidgetUtilsKt.ProgressSpinner(this.modifier, composer, updated10);
                return Unit.INSTANCE;
            // Because of this default branch, an out-of-range kind shows the loading spinner
            // instead of failing.
            default:
                int updated11 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoadingIndicators.LoadingSpinner(this.modifier, composer, updated11);
                return Unit.INSTANCE;
        }
    }
}
