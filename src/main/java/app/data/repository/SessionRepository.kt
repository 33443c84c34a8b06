package app.data.repository

import app.auth2.AccountRepository2
import de.dorvonor.oneplatform.core.authmanager.model.AccountData

/**
 * The signed-in user's session as the web pages need it (ModuleFactories(28) builds it on the
 * account repository): the access token of the account the account manager holds (the
 * [CookieSync] the site's cookie follows) and the account's data ([accountDataSource]). Tokens
 * come from the account repository, which refreshes a token that is about to expire first.
 */
class SessionRepository(private val accounts: AccountRepository2) : CookieSync {

    val accountDataSource: AccountDataSource = AccountDataSource(accounts)

    /**
     * The access token; empty when nobody is signed in or the refresh failed.
     * [forceCookieSync] refreshes the token even while it is still valid (the web page asks for
     * this through refreshAccessToken()).
     */
    suspend fun fetchSession(forceCookieSync: Boolean): String =
        accounts.getAuthToken(forceCookieSync)?.accessToken.orEmpty()

    /**
     * The signed-in account's data; null when nobody is signed in (ExternalLoginActivity hands
     * the account to AccountManager with it).
     */
    suspend fun fetchSession(): AccountData? = accountDataSource.getAccountData()

    override suspend fun queryWithContinuation(): String? = accounts.getAuthToken(false)?.accessToken
}
