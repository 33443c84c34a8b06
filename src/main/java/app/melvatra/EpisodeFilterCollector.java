/*
 * A coroutine body that applies an EpisodeFilter to the state of a MelvaTraViewModel. When the
 * current state is Loaded, it passes reduceState a reducer built from that state and the filter;
 * otherwise it does nothing. create copies the captured view model and filter into a fresh
 * instance for each run, and invoke runs that instance straight through.
 */
package app.melvatra;

import app.core4.UiState;
import app.epaper.settings.ActionLambda;

import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EpisodeFilterCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MelvaTraViewModel episodes;
    public final EpisodeFilter filter;

    public EpisodeFilterCollector(MelvaTraViewModel melvaTraViewModel, EpisodeFilter episodeFilter, Continuation continuation) {
        super(2, continuation);
        this.episodes = melvaTraViewModel;
        this.filter = episodeFilter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpisodeFilterCollector(this.episodes, this.filter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EpisodeFilterCollector created = (EpisodeFilterCollector)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unitObj = Unit.INSTANCE;
        // The body never suspends, so its return value is dropped and Unit is returned directly.
        created.invokeSuspend(unitObj);
        return unitObj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the error if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        MelvaTraViewModel melvaTraViewModel = this.episodes;
        UiState state = melvaTraViewModel.currentState();
        // Only a loaded screen state carries a filter to update
        Loaded loaded = state instanceof Loaded ? (Loaded) state : null;
        // Any non-Loaded state, such as one shown before data arrives, leaves the view model
        // unchanged.
        if (loaded != null) {
            melvaTraViewModel.reduceState(new ActionLambda(loaded, 25, this.filter));
        }
        return Unit.INSTANCE;
    }
}
