/*
 * Follows the same pattern as ComposeRenderer for composables that take a resource id, a label and
 * a ConditionalScope: mode 0 calls PodcastUiHelpers.IconLabel and every other mode calls
 * BookComposables.AndroidViewHost.
 */
package aisummary;

import app.compose.runtime.RecomposeFlags;
import app.compose.runtime.UiComposer;
import kotlin.jvm.functions.Function2;
import app.lazy.UnitObject;
import app.layout.ConditionalScope;
import app.ui.podcast.PodcastUiHelpers;
import app.ui4.BookComposables;

public final class ComposeRendererWithState implements Function2 {
    public final int mode;
    public final int resId;
    public final String label;
    public final ConditionalScope derivedState;
    public final int changed;

    /**
     * Constructor order is resource id, label, scope, change flags, then mode last.
     */
    public ComposeRendererWithState(int i, String str, ConditionalScope ss, int i1, int i2) {
        this.mode = i2;
        this.resId = i;
        this.label = str;
        this.derivedState = ss;
        this.changed = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        switch (this.mode) {
            case 0:
                // The captured flags get bit 1 set before updateChangedFlags; the flags passed to
                // invoke are not read.
                PodcastUiHelpers.IconLabel(this.resId, this.label, this.derivedState, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            default:
                BookComposables.AndroidViewHost(this.resId, this.label, this.derivedState, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
        }
    }
}
