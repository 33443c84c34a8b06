/*
 * Carries the state of a suspended PodcastStore.savePodcast call. On resumption, invokeSuspend
 * saves the result, sets the sign bit of flags, and calls savePodcast again with null and this
 * object.
 */
package app.podcast2;

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem;

import kotlin.coroutines.Continuation;

public final class PodcastSaveContinuation extends Continuation {
    public final PodcastStore owner;
    public PodcastItem item;
    public int flags;
    public Object result;

    public PodcastSaveContinuation(PodcastStore owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;
        return owner.savePodcast(null, this);
    }
}
