/*
 * Carries the state of a suspended PlaylistStore.loadPlaylist call. When resumed, invokeSuspend
 * records the result, sets the sign bit of flags, and calls loadPlaylist again with null, 0 and
 * this object.
 */
package app.podcast2;

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem;

import kotlin.coroutines.Continuation;

public final class PodcastItemContinuation extends Continuation {
    public PodcastItem item;
    public int flags;
    public final PlaylistStore owner;
    public Object result;

    public PodcastItemContinuation(PlaylistStore owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.loadPlaylist(null, 0, this);
    }
}
