/*
 * A predicate coroutine that decides whether a PodcastEpisode passes the filter selected in a
 * Loaded state. NotFinished keeps episodes not yet completed, and All keeps every episode. create
 * stores the episode under test on a fresh instance, and invoke runs that instance at once and
 * returns its boolean.
 */
package app.melvatra;

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode;
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EpisodeMatchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Loaded parent;
    public EpisodeMatchCollector(Loaded loaded, Continuation continuation) {
        super(2, continuation);
        this.parent = loaded;
    }
    public Object episode;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EpisodeMatchCollector episodeMatchCollector = new EpisodeMatchCollector(this.parent, continuation);
        episodeMatchCollector.episode = obj;
        return episodeMatchCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is returned directly because the body never suspends.
        return ((EpisodeMatchCollector)create((PodcastEpisode)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PodcastEpisode podcastEpisode = (PodcastEpisode)this.episode;
        // The filter is read on every call, so a changed selection applies to the next episode
        // tested.
        EpisodeFilter filter = this.parent.getSelectedFilter();
        switch (filter) {
            case NotFinished:
                return !podcastEpisode.isCompleted();
            case All:
                return true;
            // Any other filter value throws, so a new EpisodeFilter constant needs its own case
            // here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
