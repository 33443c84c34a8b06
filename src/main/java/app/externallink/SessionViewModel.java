package app.externallink;

import stateflow.StateInBuilder;

import app.coroutines.CoroutineLambda;

import app.readonly.collections.DispatchFunction;

import deeplink.cache.ExternalListStore;

import flowutil.FlowPair;

import kotlinx.coroutines.CoroutineScope;

import android.support.v4.media.session.n_2;

import flowstate.FlowBuilder;

import session.SessionStore;

/**
 * Exposes sessionState, which is built from the external-link repository and the session store.
 */
public final class SessionViewModel {
    public final ExternalListStore repository;
    public final SessionStore store;
    public final n_2 sessionState;

    public SessionViewModel(CoroutineScope scope, ExternalListStore externalListStore, SessionStore sessionStore) {
        this.repository = externalListStore;
        this.store = sessionStore;
        // The repository and store fields are assigned above because the loader and lambdas
        // receive this view model.
        StateInBuilder stateInBuilder = new StateInBuilder(FlowBuilder.build(new ExternalLinkLoader(this, null)), new FlowPair(new DispatchFunction(17, this), new CoroutineLambda(this, null, 19)));
        // The scope must be set before build() is called.
        stateInBuilder.scope = scope;
        this.sessionState = stateInBuilder.build();
        // This runs last, once sessionState is assigned, because ExternalLinkFetcher receives this
        // view model.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExternalLinkFetcher(this, null));
    }
}
