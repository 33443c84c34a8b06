/*
 * A no-argument click handler that forwards an episode to a callback. Mode chooses what is passed:
 * 0 sends the PodcastEpisode inside the EpisodeEntry, and any other mode sends the whole entry.
 */
package app.melvatra;

import app.episode.EpisodeEntry;

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeClickAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final EpisodeEntry episodeHolder;

    public EpisodeClickAction(Function1 function1, EpisodeEntry episodeHolder, int mode) {
        this.mode = mode;
        this.callback = function1;
        this.episodeHolder = episodeHolder;
    }

    @Override
    public final Object invoke() {
        // The callback's return value is dropped, and Unit is returned in both cases.
        switch (mode) {
            case 0:
                PodcastEpisode episode = this.episodeHolder.episode;
                this.callback.invoke(episode);
                break;
            default:
                this.callback.invoke(this.episodeHolder);
                break;
        }
        return Unit.INSTANCE;
    }
}
