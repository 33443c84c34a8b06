/*
 * A composable content lambda that renders one episode row through UiHelpers.EpisodeItem, passing
 * the stored entry and click handler. Mode chooses the modifier: 0 passes one built by two chained
 * a_2.m calls starting from Modifier.Companion, and any other mode passes null. Both branches use
 * the same test to skip recomposition.
 */
package app.melvatra;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.episode.EpisodeEntry;
import app.util5.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PodcastComposable implements Function2 {
    public final int mode;
    public final EpisodeEntry title;
    public final Function0 onClick;

    public PodcastComposable(EpisodeEntry entry, Function0 onClick, int mode) {
        this.mode = mode;
        this.title = entry;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Renders unless the low two bits of the changed value equal 2 and the composer
                // may skip; in that case the group is skipped and the earlier output is kept.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Modifier modifier = a_2.m(a_2.m(Modifier.Companion, 0.0F, 16, 0.0F, 0.0F, 13), 0.0F, 0.0F, 0.0F, 8, 7);
                    UiHelpers.EpisodeItem(
                            this.title,
                            modifier,
                            false,
                            onClick,
                            composer,
                            48,
                            4);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                // Same skip test as mode 0: a changed value of 6 has low bits 2, so with skipping
                // on nothing is redrawn, while 7 redraws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    Function0 onClick = this.onClick;
                    UiHelpers.EpisodeItem(
                            this.title,
                            null,
                            false,
                            onClick,
                            composer2,
                            384,
                            2);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
};
