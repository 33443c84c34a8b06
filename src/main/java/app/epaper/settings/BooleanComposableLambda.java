/*
 * Adapts six composables that each take one boolean flag to Compose's two-argument function form
 * (composer, changed flags), choosing the target by selector. Each call derives new flags from the
 * stored changedFlags and returns Unit.
 */
package app.epaper.settings;

import app.digital.onboarding.DtaComposables;
import app.epaper.ui.EpaperUtils;
import kotlin.Unit;
import app.ui.compose.ComposeUtils;
import app.ui.compose.UiHelpers;
import kotlin.jvm.functions.Function2;
import runtime.ComposeRuntime;
import runtime.Composer;
import status.StatusComposables;

public final class BooleanComposableLambda implements Function2 {
    /**
     * Flag bits captured when the lambda was built. Each invoke sets bit 0 on them and normalizes
     * the result, and that value, not the caller's changed argument, is what the target receives.
     */
    public final int changedFlags;
    /**
     * Passed unchanged to whichever composable the selector picks.
     */
    public final boolean enabled;
    /**
     * Values 0 to 4 map to specific composables. Any other value, negatives included, falls
     * through to StatusMessage.
     */
    public final int selector;

    public BooleanComposableLambda(int changedFlags, int selector, boolean enabled) {
        super();
        this.selector = selector;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    public Object invoke(Object p1, Object p2) {
        Composer p1x;
        // Example: selector 3 with changedFlags 4 calls LoadingSkeleton with
        // updateChangedFlags(5), because 4 | 1 is 5.
        switch (selector) {
            case 0:
                p1x = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                // Bit 0 is set before normalization, matching the $force name. Every branch below
                // repeats this step.
                int $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                UiHelpers.ToggleIndicator($force, p1x, enabled);
                return Unit.INSTANCE;
            case 1:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                DtaComposables.infoLabel($force, p1x, enabled);
                return Unit.INSTANCE;
            case 2:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                DtaComposables.DtaSurface($force, p1x, enabled);
                return Unit.INSTANCE;
            case 3:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                ComposeUtils.LoadingSkeleton($force, p1x, enabled);
                return Unit.INSTANCE;
            case 4:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                EpaperUtils.SubscriptionStatusText($force, p1x, enabled);
                return Unit.INSTANCE;
            default:
                p1x = (Composer) p1;
                $changed = ((Number) p2).intValue();
                $force = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                StatusComposables.StatusMessage($force, p1x, enabled);
                return Unit.INSTANCE;
        }
    }
}
