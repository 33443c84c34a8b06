package app.data.repository

import android.accounts.Account

/**
 * Turns the code of a finished sign-in (OAuth authorization code plus the PKCE code verifier of
 * its request) into the signed-in account. The login view models (AuthResponseHandler and its
 * subclasses) call it; the account repository (app.auth2.AccountRepository2) implements it.
 */
interface AccountCreator {
    /** Exchanges [authCode] for tokens and stores the account; null when the exchange fails. */
    suspend fun create(authCode: String, codeVerifier: String): Account?
}

/** The name LoginWebViewModel gives the account creator. */
typealias AccountRepository = AccountCreator

/** The name the view-model definitions (app.config.DefinitionDispatcher) give the account creator. */
typealias ProfileViewModelDeps = AccountCreator
