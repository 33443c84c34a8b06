package app.data.repository

import app.auth2.AccountTokenSource

/**
 * The signed-in user's session as the web pages need it: the access token of the account the
 * account manager holds (the [CookieSync] the site's cookie follows) and the account's data
 * ([accountDataSource]). Tokens are read from the account on every call, so each is current.
 */
class SessionRepository(private val tokenSource: AccountTokenSource) : CookieSync {

    val accountDataSource: AccountDataSource = AccountDataSource(tokenSource)

    /**
     * The access token; empty when nobody is signed in or the account has no token.
     * [forceCookieSync] asks for a token read from the account, which every call does.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchSession(forceCookieSync: Boolean): String = queryWithContinuation().orEmpty()

    override suspend fun queryWithContinuation(): String? {
        val account = tokenSource.tokenFlow.value ?: return null
        return tokenSource.fetchAccessToken(account)?.accessToken
    }
}
