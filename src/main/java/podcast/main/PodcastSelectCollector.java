/*
 * Suspend lambda that reacts to a SelectItemEvent by opening its item as a podcast in a
 * PodcastMainFragment. create copies the lambda with the event stored in item. invoke runs the
 * copy's body straight away and returns UnitObject, because the body has no suspension point. The
 * body rethrows a failed result and then hands the event's item field to
 * PodcastMainFragment.openPodcast.
 */
package podcast.main;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment;
import kotlin.jvm.functions.Function2;
import handlers.SelectItemEvent;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.NoWhenBranchMatchedException;
import app.lazy.UnitObject;
import kotlin.ResultKt;

public final class PodcastSelectCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final PodcastMainFragment fragment;

    public PodcastSelectCollector(PodcastMainFragment podcastMainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = podcastMainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PodcastSelectCollector podcastSelectCollector = new PodcastSelectCollector(this.fragment, continuation);
        podcastSelectCollector.item = obj;
        return podcastSelectCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast makes invoke throw ClassCastException if it receives anything other than a
        // SelectItemEvent.
        PodcastSelectCollector podcastSelectCollector = (PodcastSelectCollector) create((SelectItemEvent) obj, (Continuation) obj2);
        UnitObject unitObject = UnitObject.INSTANCE;
        podcastSelectCollector.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SelectItemEvent selectItemEvent = (SelectItemEvent) this.item;
        // A null event fails this test and ends in NoWhenBranchMatchedException; any non-null
        // SelectItemEvent passes.
        if (!(selectItemEvent instanceof SelectItemEvent)) {
            throw new NoWhenBranchMatchedException();
        }
        // This is the same action as for a PodcastItemClick, but here the item is read from the
        // event's public field rather than through a getter.
        PodcastMainFragment.openPodcast(this.fragment, selectItemEvent.item);
        return UnitObject.INSTANCE;
    }
}
