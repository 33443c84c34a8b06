/*
 * A restart lambda that calls PodcastContentKt.PodcastContent again with the exact arguments
 * captured at construction: the enabled flag, three strings, the play, details and download
 * callbacks, the modifier and the view model. It keeps no state beyond these final fields, so
 * every invocation redraws from the same inputs.
 */
package app.melvatra;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.podcastcontent.PodcastContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PodcastListComposable implements Function2 {
    public final Function1 onPlay;
    public final String title;
    public final String subtitle;
    public final String description;
    public final Function1 onDetails;
    public final Function0 onDownload;
    public final Modifier modifier;
    public final MelvaTraViewModel state;
    public final int changed;
    public final boolean enabled;

    public PodcastListComposable(
            boolean enabled,
            String title,
            String subtitle,
            String description,
            Function1 onPlay,
            Function1 onDetails,
            Function0 onDownload,
            Modifier modifier,
            MelvaTraViewModel melvaTraViewModel,
            int changed) {
        // Arguments are stored exactly as given, and none is checked for null.
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.onPlay = onPlay;
        this.onDetails = onDetails;
        this.onDownload = onDownload;
        this.modifier = modifier;
        this.state = melvaTraViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Function1 function12 = this.onPlay;
        MelvaTraViewModel melvaTraViewModel = this.state;
        // The stored changed value gets its low bit set before updateChangedFlags: 0 becomes 1,
        // and an odd value such as 5 stays 5.
        PodcastContentKt.PodcastContent(this.enabled, this.title, this.subtitle, this.description, function12, this.onDetails, this.onDownload, this.modifier, melvaTraViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
