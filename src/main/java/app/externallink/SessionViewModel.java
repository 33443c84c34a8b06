package app.externallink;

import deeplink.cache.ExternalListStore;

import kotlinx.coroutines.CoroutineScope;

import org.mobilenativefoundation.store.store5.Store;

import externallinks.ExternalLinkRepository;

/**
 * Exposes sessionState, which is built from the external-link repository and the session store.
 */
public final class SessionViewModel {
    public final ExternalListStore repository;
    public final ExternalLinkRepository store;
    public final Store<kotlin.Unit, de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents> sessionState;

    public SessionViewModel(CoroutineScope scope, ExternalListStore externalListStore, ExternalLinkRepository sessionStore) {
        this.repository = externalListStore;
        this.store = sessionStore;
        // The repository and store fields are assigned above because the loader and lambdas
        // receive this view model.
        // The store is built with the scope, which its fetches and source of truth run in.
        this.sessionState = ExternalListSourceKt.buildSessionState(this, scope);
        // This runs last, once sessionState is assigned, because ExternalLinkFetcher receives this
        // view model.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExternalLinkFetcher(this));
    }
}
