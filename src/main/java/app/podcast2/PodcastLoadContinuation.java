/*
 * Carries the state of a suspended EpisodeSource.loadEpisodes call. On resumption it stores the
 * result, turns on the top bit of flags, and re-enters loadEpisodes with null, 0 and this object.
 */
package app.podcast2;

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem;

import kotlin.coroutines.Continuation;

public final class PodcastLoadContinuation extends Continuation {
    public final EpisodeSource owner;
    public PodcastItem item;
    public int flags;
    public Object result;

    public PodcastLoadContinuation(EpisodeSource owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.loadEpisodes(null, 0, this);
    }
}
