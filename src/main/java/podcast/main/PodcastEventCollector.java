/*
 * Suspend lambda that reacts to a PodcastItemClick by opening the clicked item's podcast in a
 * PodcastMainFragment. create makes a copy that holds the event. invoke runs that copy's body at
 * once and returns UnitObject, because the body has no suspension point. The body rethrows a
 * failed result and then passes the event's item to PodcastMainFragment.openPodcast.
 */
package podcast.main;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.NoWhenBranchMatchedException;
import app.lazy.UnitObject;
import app.beltatec.PodcastItemClick;
import kotlin.ResultKt;

public final class PodcastEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final PodcastMainFragment fragment;

    public PodcastEventCollector(PodcastMainFragment podcastMainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = podcastMainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PodcastEventCollector podcastEventCollector = new PodcastEventCollector(this.fragment, continuation);
        podcastEventCollector.event = obj;
        return podcastEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast makes invoke throw ClassCastException if it receives anything other than a
        // PodcastItemClick.
        PodcastEventCollector podcastEventCollector = (PodcastEventCollector) create((PodcastItemClick) obj, (Continuation) obj2);
        UnitObject unitObject = UnitObject.INSTANCE;
        podcastEventCollector.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PodcastItemClick podcastItemClick = (PodcastItemClick) this.event;
        // A null event fails this test and ends in NoWhenBranchMatchedException; any non-null
        // PodcastItemClick passes.
        if (!(podcastItemClick instanceof PodcastItemClick)) {
            throw new NoWhenBranchMatchedException();
        }
        // The item is taken through getItem and opened on the fragment this lambda was created
        // with.
        PodcastMainFragment.openPodcast(this.fragment, podcastItemClick.getItem());
        return UnitObject.INSTANCE;
    }
}
