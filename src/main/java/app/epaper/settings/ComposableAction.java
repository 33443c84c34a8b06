/*
 * Adapts three composables to Compose's (composer, changed) function form, holding a content value
 * whose type depends on the selector. Selector 0 casts content to Function1 for a status dialog, 1
 * casts it to ActionItem for action buttons, and any other value casts it to Function0 for a
 * play/pause button. The first constructor fixes the selector at 1, so its content always passes
 * the ActionItem cast.
 */
package app.epaper.settings;

import actions.ActionItem;
import kotlin.Function;
import kotlin.Unit;
import app.ui.compose.UiHelpers;
import app.ui4.BookComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import playback.PlaybackComposables;
import runtime.ComposeRuntime;
import runtime.Composer;

public final class ComposableAction implements Function2 {
    public final boolean isEnabled;
    public final boolean isVisible;
    public final int changedFlags;
    /**
     * Typed only as Object, and invoke casts it according to the selector. A mismatched selector
     * and content pair throws ClassCastException on the first invoke, not at construction.
     */
    public final Object content;
    /**
     * 0 means status dialog, 1 means action buttons, and every other value means play/pause.
     */
    public final int selector;

    /**
     * Builds the action-buttons variant. The ActionItem parameter type guarantees that the
     * selector-1 cast succeeds.
     */
    public ComposableAction(ActionItem content, boolean isEnabled, boolean isVisible, int changedFlags) {
        super();
        this.selector = 1;
        this.content = content;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.changedFlags = changedFlags;
    }

    /**
     * The Function is later cast to Function1 or Function0, so it must implement the function
     * type for the given selector. Selector 1 would fail the ActionItem cast.
     */
    public ComposableAction(boolean isEnabled, boolean isVisible, Function content, int changedFlags, int selector) {
        super();
        this.selector = selector;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * The enabled and visible flags always go first, in that order. Content goes third and the
     * composer fourth.
     */
    public Object invoke(Object p1, Object p2) {
        Composer p1x;
        switch (selector) {
            case 0:
                p1x = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                // Bit 0 is set on the stored flags before normalization. Each branch passes this
                // derived value, not p2, as the target's last argument.
                int $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                UiHelpers.StatusDialog(isEnabled, isVisible, (Function1) content, p1x, $dirty_void);
                return Unit.INSTANCE;
            case 1:
                p1x = (Composer) p1;
                int $changed_0 = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                BookComposables.ActionButtons((ActionItem) content, isEnabled, isVisible, p1x, $dirty_void);
                return Unit.INSTANCE;
            default:
                p1x = (Composer) p1;
                int $changed_1 = ((Number) p2).intValue();
                $dirty_void = ComposeRuntime.updateChangedFlags(changedFlags | 1);
                PlaybackComposables.PlayPauseButton(isEnabled, isVisible, (Function0) content, p1x, $dirty_void);
                return Unit.INSTANCE;
        }
    }
}
