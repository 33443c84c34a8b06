/*
 * A restart lambda that recomposes an episode row with the entry and the click and long-click
 * handlers it was built with. flags chooses the composable: 0 calls ContextUtils.EpisodeRow, and
 * any other value calls EpisodeComposables.EpisodeItem. The changed flags passed on come from the
 * stored changed value.
 */
package app.melvatra;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.episode.EpisodeEntry;
import app.ui.EpisodeComposables;
import app.util.ContextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PodcastComposableAction implements Function2 {
    public final int changed;
    public final EpisodeEntry state;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int flags;

    public PodcastComposableAction(EpisodeEntry entry, Function0 onClick, Function0 onLongClick, int changed, int flags) {
        this.flags = flags;
        this.state = entry;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (flags) {
            case 0:
                // changed | 1 sets the low bit before updateChangedFlags; a stored changed of 6 is
                // passed on as 7.
                ContextUtils.EpisodeRow(
                        this.state,
                        this.onClick,
                        this.onLongClick,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
            default:
                EpisodeComposables.EpisodeItem(
                        this.state,
                        this.onClick,
                        this.onLongClick,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
